/*
 * Shows the explorer tree over six stored shop databases in a visible frame and works each
 * database node as a user does: expanding, opening, cancelling, closing, browsing tabs and
 * refreshing. An AWT event listener, added before each test and removed after it, answers every
 * dialog as it opens and records it in shown, so tests can assert the order of the password,
 * connecting and error dialogs. The frame, explorer bean and provider are shared by all tests.
 * Each test uses its own database, except the two browsing tests, which share tn_meta.
 */
package com.borland.jdbcx.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.borland.jdbcx.TestDatabase.find;

import com.borland.dbswing.DBPasswordDialog;
import com.borland.jdbcx.TestDatabase;
import com.borland.jdbcx.common.ExplorerBean;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The tree of a database as the user opens, browses, refreshes and closes it. */
public class MetaDataTreeNodeTest {
  /**
   * Shared by all tests, and set up once in showTree on the event thread.
   */
  private static JFrame frame;
  private static ExplorerBean bean;
  private static MetaDataProvider provider;

  /** The dialogs shown, in order, each answered as a user would. */
  private final List<String> shown = Collections.synchronizedList(new ArrayList<>());
  /**
   * The password typed into the password dialog; JUnit makes a new instance for each test, so it
   * starts empty unless the test sets it.
   */
  private String password = "";
  /**
   * When set, the status dialog is cancelled as soon as it reports loading.
   */
  private boolean cancelWhileLoading;
  private final AWTEventListener user = event -> {
    // Only the opening of a window counts, so each dialog is recorded once.
    if (event.getID() != WindowEvent.WINDOW_OPENED) {
      return;
    }
    Object window = event.getSource();
    if (window instanceof DBPasswordDialog) {
      shown.add("password");
      DBPasswordDialog dialog = (DBPasswordDialog)window;
      find(dialog, JPasswordField.class).setText(password);
      // The click is queued, so the dialog finishes opening before it is closed.
      SwingUtilities.invokeLater(dialog.getRootPane().getDefaultButton()::doClick);
    }
    else if (window instanceof ConnectAndLoadStatusDialog) {
      shown.add("connecting");
      ConnectAndLoadStatusDialog dialog = (ConnectAndLoadStatusDialog)window;
      if (cancelWhileLoading) {
        // Watching the label text lets the cancel land after connecting, once loading has begun.
        dialog.statusLabel.addPropertyChangeListener("text", e -> {
          if (Res.loadingMessage.equals(e.getNewValue())) {
            dialog.cancelButton.doClick();
          }
        });
      }
    }
    else if (window instanceof JDialog && "Error".equals(((JDialog)window).getTitle())) {
      // Error dialogs are known only by their title, and they are closed without any choice.
      shown.add("error");
      SwingUtilities.invokeLater(((JDialog)window)::dispose);
    }
  };

  @BeforeClass
  public static void showTree() throws Exception {
    // One database per test, each with the shop tables, so opening or closing one test's node
    // cannot affect another test.
    String[] names = { "tn_open", "tn_wrong", "tn_cancel", "tn_close", "tn_meta", "tn_refresh" };
    String[] storedUrls = new String[names.length];
    for (int i = 0; i < names.length; i++) {
      // Each stored entry is the URL, then the driver in angle brackets, then the user name in
      // braces.
      storedUrls[i] = TestDatabase.create(names[i], TestDatabase.SHOP) + " <" + TestDatabase.DRIVER + "> {userName=SA}";
    }
    TestDatabase.settingsWith(storedUrls);
    SwingUtilities.invokeAndWait(() -> {
      frame = new JFrame();
      bean = new ExplorerBean();
      frame.getContentPane().add(bean);
      provider = new MetaDataProvider(bean, 1);
      bean.setExplorerModel(provider);
      frame.pack();
      frame.setVisible(true);
    });
  }

  @AfterClass
  public static void hideTree() throws Exception {
    SwingUtilities.invokeAndWait(frame::dispose);
  }

  @Before
  public void answerDialogs() {
    // The listener sees window events of every window in the program while a test runs.
    Toolkit.getDefaultToolkit().addAWTEventListener(user, AWTEvent.WINDOW_EVENT_MASK);
  }

  @After
  public void stopAnswering() {
    Toolkit.getDefaultToolkit().removeAWTEventListener(user);
  }

  private static void onEdt(Runnable action) throws Exception {
    SwingUtilities.invokeAndWait(action);
  }

  /** The child shown under that label, loading the node's children as the tree does. */
  private static MetaDataTreeNode child(MetaDataTreeNode node, String label) throws Exception {
    MetaDataTreeNode[] found = new MetaDataTreeNode[1];
    onEdt(() -> {
      // If several children share the label, the last one is kept.
      for (int i = 0; i < node.getChildCount(); i++) {
        if (node.getChildAt(i).toString().equals(label)) {
          found[0] = (MetaDataTreeNode)node.getChildAt(i);
        }
      }
    });
    if (found[0] == null) {
      // The message lists the labels found, to show what the node holds instead.
      throw new AssertionError(label + " not under " + node + ": " + labels(node));
    }
    return found[0];
  }

  private static List<String> labels(MetaDataTreeNode node) throws Exception {
    List<String> labels = new ArrayList<>();
    onEdt(() -> {
      for (int i = 0; i < node.getChildCount(); i++) {
        labels.add(node.getChildAt(i).toString());
      }
    });
    return labels;
  }

  private static MetaDataTreeNode database(String name) throws Exception {
    // Database nodes are labelled with the URL, without its jdbc: prefix.
    return child(provider.getRootNode(), "hsqldb:mem:" + name);
  }

  /** Expands the node as a click on its handle does. */
  private static void expand(MetaDataTreeNode node) throws Exception {
    onEdt(() -> bean.getTree().expandPath(new TreePath(node.getPath())));
  }

  private static boolean expanded(MetaDataTreeNode node) throws Exception {
    boolean[] expanded = new boolean[1];
    onEdt(() -> expanded[0] = bean.getTree().isExpanded(new TreePath(node.getPath())));
    return expanded[0];
  }

  /** Selects the node and its tab as the user does, and gives the rows that tab shows. */
  private static List<String> tab(MetaDataTreeNode node, int index) throws Exception {
    List<String> rows = new ArrayList<>();
    onEdt(() -> {
      bean.getTree().setSelectionPath(new TreePath(node.getPath()));
      // The right side of the explorer is a tabbed pane for the selected node, and each tab is a
      // scroll pane around a text area or a table.
      JTabbedPane tabs = (JTabbedPane)bean.getRightComponent();
      tabs.setSelectedIndex(index);
      Component view = ((JScrollPane)tabs.getSelectedComponent()).getViewport().getView();
      // A text tab gives its whole text as a single row.
      if (view instanceof JTextArea) {
        rows.add(((JTextArea)view).getText());
        return;
      }
      JTable table = (JTable)view;
      for (int r = 0; r < table.getRowCount(); r++) {
        StringBuilder row = new StringBuilder();
        for (int c = 0; c < table.getColumnCount(); c++) {
          // The cells of a row are joined with " | ", so a row reads like "ID | INTEGER | 32 |  |
          // 4".
          row.append(c > 0 ? " | " : "").append(table.getValueAt(r, c));
        }
        rows.add(row.toString());
      }
    });
    return rows;
  }

  @Test
  public void expandingADatabaseAsksThePasswordAndListsItsGroups() throws Exception {
    MetaDataTreeNode node = database("tn_open");
    expand(node);
    // Expanding a closed database asks for the password, then shows the status dialog while it
    // connects and loads.
    assertEquals("[password, connecting]", shown.toString());
    assertTrue(((DatabaseInfo)node.getUserObject()).isOpen());
    List<String> groups = labels(node);
    assertTrue(groups.toString(), groups.containsAll(List.of("Tables", "Views", "System Tables")));
    // Procedures is the last group, after the table groups.
    assertEquals("Procedures", groups.get(groups.size() - 1));
    // The status bar counts the children of the node, for example the 2 tables under Tables.
    assertEquals(groups.size() + " items in hsqldb:mem:tn_open", provider.getStatusbarMessage(node));
    assertEquals("2 items in Tables", provider.getStatusbarMessage(child(node, "Tables")));
  }

  @Test
  public void aWrongPasswordShowsTheErrorAndLeavesTheNodeClosed() throws Exception {
    password = "wrong";
    MetaDataTreeNode node = database("tn_wrong");
    expand(node);
    // The error follows the status dialog, and nothing more is shown.
    assertEquals("[password, connecting, error]", shown.toString());
    assertFalse(((DatabaseInfo)node.getUserObject()).isOpen());
    assertFalse(expanded(node));
  }

  @Test
  public void cancelWhileLoadingLeavesTheNodeClosed() throws Exception {
    cancelWhileLoading = true;
    MetaDataTreeNode node = database("tn_cancel");
    onEdt(() -> bean.getTree().setSelectionPath(new TreePath(node.getPath())));
    onEdt(node::openAction);
    // Cancelling shows no error, and the node stays closed and folded.
    assertEquals("[password, connecting]", shown.toString());
    assertFalse(((DatabaseInfo)node.getUserObject()).isOpen());
    assertFalse(expanded(node));
  }

  @Test
  public void closeFoldsTheNodeAndOpenAgainNeedsNoPassword() throws Exception {
    MetaDataTreeNode node = database("tn_close");
    DatabaseInfo db = (DatabaseInfo)node.getUserObject();
    expand(node);
    onEdt(node::closeAction);
    assertFalse(db.isOpen());
    assertFalse(expanded(node));
    // Closing drops the loaded children, so opening again loads them anew.
    assertFalse(node.loadedChildren());

    onEdt(node::openAction);
    // Opening again shows only the status dialog, and no password is asked the second time.
    assertEquals("[password, connecting, connecting]", shown.toString());
    assertTrue(db.isOpen());
    assertTrue(expanded(node));
    assertTrue(labels(node).contains("Tables"));
  }

  @Test
  public void tableNodesShowColumnsIndexesAndKeys() throws Exception {
    MetaDataTreeNode tables = child(database("tn_meta"), "Tables");
    assertEquals("[PUBLIC.CUSTOMER, PUBLIC.ORDERS]", tab(tables, 0).toString());
    MetaDataTreeNode customer = child(tables, "PUBLIC.CUSTOMER");
    // Tab 0 of a table lists its properties as rows of name and value.
    assertTrue(tab(customer, 0).contains("TABLE_NAME | CUSTOMER"));
    assertEquals("[Columns, Indexes, Primary Key]", labels(customer).toString());
    // The last cell is the JDBC type code: 4 for INTEGER and 12 for VARCHAR.
    assertEquals("[ID | INTEGER | 32 |  | 4, NAME | VARCHAR | 40 |  | 12, CITY | VARCHAR | 30 | Yes | 12]",
                 tab(child(customer, "Columns"), 0).toString());
    assertEquals("[Unique | No | null, Columns | CITY | Ascending]",
                 tab(child(child(customer, "Indexes"), "IX_CITY"), 0).toString());
    // The Primary Key node holds the key's column nodes, and the first one is ID.
    MetaDataTreeNode key = (MetaDataTreeNode)child(customer, "Primary Key").getChildAt(0);
    assertEquals("[ID | INTEGER | 32 |  | 4]", tab(key, 0).toString());

    MetaDataTreeNode orders = child(tables, "PUBLIC.ORDERS");
    assertEquals("[Delete Rule | Cascade, Update Rule | Restrict, Foreign Key Field | ID, Reference Table | PUBLIC.CUSTOMER]",
                 tab(child(child(orders, "Foreign Keys"), "FK_CUSTOMER"), 0).toString());
  }

  @Test
  public void procedureNodesShowTheirDetailsParametersAndText() throws Exception {
    MetaDataTreeNode procedures = child(database("tn_meta"), "Procedures");
    List<String> summary = tab(procedures, 0);
    assertTrue(summary.toString(), summary.contains("DOUBLE_IT | No Result"));
    // The first row of the summary and the first child node name the same procedure.
    assertEquals(summary.get(0).split(" \\| ")[0], labels(procedures).get(0));
    MetaDataTreeNode procedure = child(procedures, "DOUBLE_IT");
    assertEquals("[Catalog | PUBLIC, Schema | PUBLIC, Name | DOUBLE_IT, Remarks | ]", tab(procedure, 0).toString());
    // Tab 1 of a procedure, its text, shows Not available here.
    assertEquals("[<Not available>]", tab(procedure, 1).toString());
    MetaDataTreeNode parameters = child(procedure, "Parameters");
    assertEquals("[X | Column In | INTEGER | 32 | 0, Y | Column Out | INTEGER | 32 | 0]",
                 tab(parameters, 0).toString());
    assertEquals("[Parameter Type | Column Out, Native Type | INTEGER, Precision | 32, Length | 0]",
                 tab(child(parameters, "Y"), 0).toString());
  }

  @Test
  public void refreshShowsATableCreatedMeanwhile() throws Exception {
    MetaDataTreeNode tables = child(database("tn_refresh"), "Tables");
    assertEquals("[PUBLIC.CUSTOMER, PUBLIC.ORDERS]", labels(tables).toString());
    // The table is created through a separate connection, so the tree holds the old list until it
    // is refreshed.
    try (Connection c = DriverManager.getConnection("jdbc:hsqldb:mem:tn_refresh", "SA", "")) {
      c.createStatement().execute("CREATE TABLE ADDED (A INT)");
    }
    onEdt(() -> bean.getTree().setSelectionPath(new TreePath(tables.getPath())));
    onEdt(tables::refreshAction);
    // The Tables node is looked up again, so the check reads the node that the tree shows after
    // the refresh.
    MetaDataTreeNode refreshed = child(database("tn_refresh"), "Tables");
    assertEquals("[PUBLIC.ADDED, PUBLIC.CUSTOMER, PUBLIC.ORDERS]", labels(refreshed).toString());
    // The new table sorts first, both among the child nodes and in the tab.
    assertEquals("[PUBLIC.ADDED, PUBLIC.CUSTOMER, PUBLIC.ORDERS]", tab(refreshed, 0).toString());
  }
}
