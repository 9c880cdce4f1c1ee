/*
 * Tests the Data tab of a table: a TableDataViewer with its navigation bar above a grid showing
 * table ITEM. It covers how rows are shown, how edits, inserts and deletes are saved, and how
 * refused saves and unreadable tables report errors. Each test builds its own named HSQLDB
 * in-memory database, so one test's changes never reach another. The viewer is built on the event
 * thread, and tableRows checks the stored rows over a separate JDBC connection.
 */
package com.borland.jdbcx.dbviewers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.dbswing.JdbNavToolBar;
import com.borland.dbswing.JdbTable;
import com.borland.jdbcx.TestDatabase;
import com.borland.jdbcx.metadata.DatabaseInfo;
import com.borland.jdbcx.metadata.TableGroupInfo;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableColumnModel;

import org.junit.BeforeClass;
import org.junit.Test;

public class TableDataViewerTest {
  /**
   * Three rows; only Apple has picture bytes, and the other two hold NULL.
   */
  private static final String[] ITEMS = {
    "CREATE TABLE ITEM (ID INT PRIMARY KEY, NAME VARCHAR(40), QTY INT, MADE DATE, PIC VARBINARY(100))",
    "INSERT INTO ITEM VALUES (1, 'Apple', 10, DATE '2024-01-15', X'0102'), (2, 'Banana', 20, DATE '2024-02-15', NULL),"
        + " (3, 'Cherry', 30, DATE '2024-03-15', NULL)",
  };
  private String url;
  private TableDataViewer viewer;
  private JdbTable grid;
  private JdbNavToolBar toolBar;

  /**
   * Clears the settings file once for the whole class.
   */
  @BeforeClass
  public static void settings() {
    TestDatabase.freshSettings();
  }

  /** The Data tab of table ITEM of a new database, as the program shows it. */
  private void showItems(String name) throws Exception {
    url = TestDatabase.create(name, ITEMS);
    DatabaseInfo db = TestDatabase.open(url);
    TableGroupInfo group = TestDatabase.loadedTables(db);
    SwingUtilities.invokeAndWait(() -> {
      // A data viewer with no blob viewer attached.
      viewer = new TableDataViewer(null);
      viewer.setShowNavigationBar(true);
      viewer.activate(group.getTableInfo(0));
    });
    toolBar = (JdbNavToolBar) viewer.getComponent(0);
    // Component 1 is a GridWithBlobViewer, a scroll pane whose viewport holds the grid.
    grid = (JdbTable) ((GridWithBlobViewer) viewer.getComponent(1)).getViewport().getView();
  }

  private AbstractButton button(String text) {
    return TestDatabase.button(toolBar, text);
  }

  /** The rows of ITEM in the database, as "id name qty". */
  private List<String> tableRows() throws Exception {
    List<String> rows = new ArrayList<>();
    try (Connection c = DriverManager.getConnection(url, "SA", "");
        ResultSet rs = c.createStatement().executeQuery("SELECT ID, NAME, QTY FROM ITEM ORDER BY ID")) {
      while (rs.next()) {
        rows.add(rs.getInt(1) + " " + rs.getString(2) + " " + rs.getInt(3));
      }
    }
    return rows;
  }

  @Test
  public void dataTabShowsTheRowsWithTheNavigationBar() throws Exception {
    showItems("rowsShown");
    assertTrue(toolBar.isVisible());
    assertEquals(3, grid.getRowCount());
    assertEquals(5, grid.getColumnCount());
    assertEquals("NAME", grid.getColumnName(1));
    assertEquals("Banana", grid.getValueAt(1, 1));
    // QTY comes back as an Integer, so it equals the int 30.
    assertEquals(30, grid.getValueAt(2, 2));
    assertEquals("2024-03-15", grid.getValueAt(2, 3).toString());
  }

  @Test
  public void editInsertAndDeleteAreSavedToTheTable() throws Exception {
    showItems("rowsSaved");
    SwingUtilities.invokeAndWait(() -> {
      // Renames Apple, inserts after Cherry (the new row is index 3), fills it, deletes Banana
      // (row 1) and saves. The stored rows become 1 Apricot, 3 Cherry and 4 Date.
      grid.setValueAt("Apricot", 0, 1);
      grid.changeSelection(2, 0, false, false);
      button("Insert").doClick();
      // Values are typed as strings and converted to the column types.
      grid.setValueAt("4", 3, 0);
      grid.setValueAt("Date", 3, 1);
      grid.setValueAt("40", 3, 2);
      grid.changeSelection(1, 0, false, false);
      button("Delete").doClick();
      button("Save").doClick();
    });
    assertEquals(List.of("1 Apricot 10", "3 Cherry 30", "4 Date 40"), tableRows());
    SwingUtilities.invokeAndWait(() -> button("Refresh").doClick());
    // After refresh the grid reloads from the table: three rows, with Date at index 2.
    assertEquals(3, grid.getRowCount());
    assertEquals("Date", grid.getValueAt(2, 1));
  }

  @Test
  public void refusedEditShowsTheErrorAndSavesNothing() throws Exception {
    showItems("rowsRefused");
    SwingUtilities.invokeAndWait(() -> {
      grid.setValueAt("Apricot", 0, 1);
      // Setting Cherry's ID to 2 duplicates Banana's primary key, so the save is refused.
      grid.setValueAt("2", 2, 0);
    });
    // Queued, because the error dialog is modal and would block invokeAndWait.
    SwingUtilities.invokeLater(() -> button("Save").doClick());
    JDialog error = (JDialog) TestDatabase.showingWindow(w -> w instanceof JDialog);
    assertEquals("Error", error.getTitle());
    SwingUtilities.invokeAndWait(error::dispose);
    // Even the valid rename of Apple is not stored when the save fails.
    assertEquals(List.of("1 Apple 10", "2 Banana 20", "3 Cherry 30"), tableRows());
  }

  @Test
  public void tableThatCannotBeReadShowsTheError() throws Exception {
    url = TestDatabase.create("rowsGone", ITEMS);
    DatabaseInfo db = TestDatabase.open(url);
    TableGroupInfo group = TestDatabase.loadedTables(db);
    // The table is dropped after its group was loaded, so the viewer knows ITEM but reading its
    // rows fails.
    try (Connection c = DriverManager.getConnection(url, "SA", "")) {
      c.createStatement().execute("DROP TABLE ITEM");
    }
    SwingUtilities.invokeAndWait(() -> viewer = new TableDataViewer(null));
    GridWithBlobViewer gridPane = (GridWithBlobViewer) viewer.getComponent(1);
    // Queued, because activate shows a modal error dialog.
    SwingUtilities.invokeLater(() -> viewer.activate(group.getTableInfo(0)));
    JDialog error = (JDialog) TestDatabase.showingWindow(w -> w instanceof JDialog);
    assertEquals("Error", error.getTitle());
    SwingUtilities.invokeAndWait(error::dispose);
    // the grid still follows column selection for the blob viewer
    DefaultTableColumnModel columns = (DefaultTableColumnModel) gridPane.grid.getColumnModel();
    // The GridWithBlobViewer itself stays registered on the grid's column model after the failed
    // read.
    assertTrue(Arrays.asList(columns.getColumnModelListeners()).contains(gridPane));
  }
}
