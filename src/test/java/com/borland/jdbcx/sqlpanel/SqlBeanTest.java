/*
 * Checks the SQL panel, SqlBean. It covers running multi-statement scripts, showing the rows of
 * the last query, rolling back after a failed statement, Previous and Next history, closing
 * statements and reporting a failed commit. open builds a new database for each test and activates
 * a bean on it on the event thread. Buttons are then pressed by their text on that thread. Modal
 * dialogs are handled by queueing the click with invokeLater and finding the window from the test
 * thread. watchConnection swaps the database's connection for a proxy that records created
 * statements and can make commit fail.
 */
package com.borland.jdbcx.sqlpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.borland.jdbcx.TestDatabase.findAll;

import com.borland.dbswing.JdbTable;
import com.borland.jdbcx.TestDatabase;
import com.borland.jdbcx.metadata.DatabaseInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class SqlBeanTest {
  private DatabaseInfo db;
  private SqlBean bean;

  @BeforeClass
  public static void settings() {
    TestDatabase.freshSettings();
  }

  /** The SqlBean activated on a new database, as the program joins it when its tab is selected. */
  private void open(String name, String... sql) throws Exception {
    db = TestDatabase.open(TestDatabase.create(name, sql));
    SwingUtilities.invokeAndWait(() -> {
      bean = new SqlBean();
      bean.activate(db);
    });
  }

  /** The statements created on the database's connection from now on; a commit fails once commitFails is set, as when the connection drops. */
  private final List<Statement> statements = new ArrayList<>();
  private boolean commitFails;

  /**
   * Call after open. Every call on the proxy is forwarded to the real connection by reflection,
   * and any Statement it returns is recorded. While commitFails is set, commit throws before
   * reaching the real connection. InvocationTargetException is unwrapped so callers get the
   * original SQLException instead of a reflective wrapper.
   */
  private void watchConnection() {
    Connection real = db.getDatabase().getJdbcConnection();
    db.getDatabase().setJdbcConnection((Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Connection.class}, (proxy, method, args) -> {
      if (commitFails && method.getName().equals("commit")) {
        throw new SQLException("connection lost");
      }
      try {
        Object result = method.invoke(real, args);
        if (result instanceof Statement) {
          statements.add((Statement) result);
        }
        return result;
      }
      catch (InvocationTargetException e) {
        throw e.getCause();
      }
    }));
  }

  /** The message of the option pane that clicking Execute shows; call off the event thread. */
  private String executeShowingMessage() throws Exception {
    // the message dialog is modal: click Execute later, and close the dialog from here
    SwingUtilities.invokeLater(() -> press("Execute"));
    JDialog dialog = (JDialog) TestDatabase.showingWindow(w -> w instanceof JDialog);
    // String.valueOf turns a null message into "null" instead of throwing.
    String shown = String.valueOf(TestDatabase.find(dialog.getContentPane(), JOptionPane.class).getMessage());
    SwingUtilities.invokeAndWait(dialog::dispose);
    SwingUtilities.invokeAndWait(() -> { });
    return shown;
  }

  private JTextArea sqlArea() {
    // The first text area found in the bean is taken as the SQL editor, so this depends on
    // component order.
    return findAll(bean, JTextArea.class).get(0);
  }

  /** Clicks the panel's button of that text; call on the event thread. */
  private void press(String text) {
    // Every button with exactly this text is clicked, not just the first one found.
    for (AbstractButton b : findAll(bean, AbstractButton.class)) {
      if (text.equals(b.getText())) {
        b.doClick();
      }
    }
  }

  private void click(String text) throws Exception {
    SwingUtilities.invokeAndWait(() -> press(text));
  }

  private void execute(String sql) throws Exception {
    SwingUtilities.invokeAndWait(() -> sqlArea().setText(sql));
    click("Execute");
  }

  private int count(String table) throws Exception {
    // Counts rows through the database's own connection, not through the panel.
    try (ResultSet rs = db.getDatabase().getJdbcConnection().createStatement().executeQuery("SELECT COUNT(*) FROM " + table)) {
      rs.next();
      return rs.getInt(1);
    }
  }

  @Test
  public void scriptRunsAndShowsTheRowsOfItsLastSelectUntilTheDatabaseCloses() throws Exception {
    open("sqlScript");
    // The semicolon inside 'two;2' must not split the statement. The grid must show the two rows
    // of the final SELECT.
    execute("CREATE TABLE ITEM (ID INT, NAME VARCHAR(10));\n"
        + "INSERT INTO ITEM VALUES (1, 'one'); INSERT INTO ITEM VALUES (2, 'two;2');\n"
        + "SELECT NAME FROM ITEM ORDER BY ID");
    assertEquals(2, count("ITEM"));
    JdbTable grid = findAll(bean, JdbTable.class).get(0);
    assertTrue(grid.isVisible());
    assertEquals(2, grid.getRowCount());
    assertEquals("two;2", grid.getValueAt(1, 0));

    // Closing the database on the event thread must empty the grid.
    SwingUtilities.invokeAndWait(() -> db.closeDatabase());
    assertEquals(0, grid.getRowCount());
  }

  @Test
  public void failingStatementIsShownAndRollsBackTheOnesBeforeIt() throws Exception {
    open("sqlRollback", "CREATE TABLE ITEM (ID INT)");
    // The second statement refers to a missing table, NOPE, so the first insert must be rolled
    // back and ITEM ends empty.
    SwingUtilities.invokeAndWait(() -> sqlArea().setText("INSERT INTO ITEM VALUES (1); INSERT INTO NOPE VALUES (1)"));
    // the error dialog is modal: click Execute later, and close the dialog from here
    SwingUtilities.invokeLater(() -> press("Execute"));
    JDialog dialog = (JDialog) TestDatabase.showingWindow(w -> w instanceof JDialog);
    // This error dialog shows its text in a text area, not as an option-pane message.
    String shown = findAll(dialog.getContentPane(), JTextArea.class).get(0).getText();
    SwingUtilities.invokeAndWait(dialog::dispose);
    SwingUtilities.invokeAndWait(() -> { });
    assertTrue(shown, shown.contains("NOPE"));
    assertEquals(0, count("ITEM"));
  }

  @Test
  public void previousGivesBackTheFormerText() throws Exception {
    open("sqlHistory");
    execute("VALUES (1)");
    execute("VALUES (2)");
    click("Previous");
    assertEquals("VALUES (1)", sqlArea().getText());
    click("Next");
    assertEquals("VALUES (2)", sqlArea().getText());
  }

  @Test
  public void statementsAreClosedAfterTheyRun() throws Exception {
    open("sqlClose", "CREATE TABLE ITEM (ID INT)");
    watchConnection();
    // Three statements create three Statement objects. Only the panel's statements are recorded,
    // because count is not called after watchConnection here.
    execute("INSERT INTO ITEM VALUES (1); VALUES (1); INSERT INTO ITEM VALUES (2)");
    assertEquals(3, statements.size());
    for (Statement statement : statements) {
      assertTrue(statement.isClosed());
    }
  }

  @Test
  public void failedCommitIsShown() throws Exception {
    open("sqlCommit", "CREATE TABLE ITEM (ID INT)");
    watchConnection();
    // Set after open, so only commits made through the proxy fail, reported as "connection lost".
    commitFails = true;
    SwingUtilities.invokeAndWait(() -> sqlArea().setText("INSERT INTO ITEM VALUES (1)"));
    String shown = executeShowingMessage();
    assertTrue(shown, shown.contains("connection lost"));
  }
}
