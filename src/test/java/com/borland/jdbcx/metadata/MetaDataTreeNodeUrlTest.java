/*
 * Checks the explorer's URL tree in three cases: adding a URL through the edit dialog, which tabs
 * show after the selection changes, and which node is selected after a deletion. tree() builds the
 * provider and its ExplorerBean on the event thread, and the tests then drive nodes and dialogs
 * there with invokeLater or invokeAndWait. Results are read back from the tree's selection,
 * DatabaseRegistry and the stored settings. Registry entries added by one test stay for later
 * ones, which is why the deletion test empties the registry first.
 */
package com.borland.jdbcx.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.borland.jdbcx.TestDatabase.find;

import com.borland.jdbcx.TestDatabase;
import com.borland.jdbcx.common.ExplorerBean;
import com.borland.jdbcx.dbregistry.DatabaseRegistry;
import com.borland.jdbcx.dialogs.EditDatabaseDialog;
import com.borland.jdbcx.dialogs.EditDatabasePanel;

import java.util.Properties;

import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

public class MetaDataTreeNodeUrlTest {
  @BeforeClass
  public static void freshSettings() {
    TestDatabase.freshSettings();
  }

  /** The URL tree as JdbcFrame builds it. */
  private static MetaDataProvider tree() throws Exception {
    // invokeAndWait returns only after the lambda has run, so provider[0] is set by the time it is
    // read; the array carries the value out of the lambda.
    MetaDataProvider[] provider = new MetaDataProvider[1];
    SwingUtilities.invokeAndWait(() -> {
      ExplorerBean bean = new ExplorerBean();
      provider[0] = new MetaDataProvider(bean, 1);
      bean.setExplorerModel(provider[0]);
    });
    return provider[0];
  }

  private static Object selected(MetaDataProvider provider) {
    JTree tree = provider.getExplorerInfo().getTree();
    // Reads the node of the tree's selection path and throws NullPointerException when nothing is
    // selected.
    return ((MetaDataTreeNode) tree.getSelectionPath().getLastPathComponent()).getUserObject();
  }

  @Test
  public void newUrlIsStoredAndSelected() throws Exception {
    MetaDataProvider provider = tree();
    // newAction shows a modal dialog. It is queued with invokeLater because invokeAndWait would
    // block the test thread until the dialog closed.
    SwingUtilities.invokeLater(() -> provider.getRootNode().newAction());
    EditDatabaseDialog shown = (EditDatabaseDialog) TestDatabase.showingWindow(w -> w instanceof EditDatabaseDialog);
    String[] sample = new String[1];
    SwingUtilities.invokeAndWait(() -> {
      EditDatabasePanel panel = find(shown.getContentPane(), EditDatabasePanel.class);
      // Choosing the Oracle driver fills the URL field with a sample URL, which is saved for the
      // assertion below. The driver is then switched to the test driver and a real in-memory URL
      // is typed.
      panel.getDriverComboBox().setSelectedItem("oracle.jdbc.driver.OracleDriver");
      sample[0] = panel.getUrlTextField().getText();
      panel.getDriverComboBox().setSelectedItem(TestDatabase.DRIVER);
      panel.getUrlTextField().setText("jdbc:hsqldb:mem:new1");
      // The default button confirms the dialog, just as pressing Enter would.
      shown.getRootPane().getDefaultButton().doClick();
    });
    // An empty task on the event queue runs only after everything queued before it, so the work
    // the click started is done before the assertions run.
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals("jdbc:oracle:thin:@hostname:1521:ORCL", sample[0]);

    DatabaseInfo added = (DatabaseInfo) selected(provider);
    assertEquals("jdbc:hsqldb:mem:new1", added.getURL());
    assertEquals(TestDatabase.DRIVER, added.getDriver());
    Properties stored = TestDatabase.storedSettings();
    // A stored URL takes the form "url <driver> {properties}", and containsValue avoids depending
    // on the key it is stored under.
    assertTrue(stored.toString(), stored.containsValue("jdbc:hsqldb:mem:new1 <" + TestDatabase.DRIVER + "> {userName=}"));
  }

  @Test
  public void takingANodeOutOfTheSelectionShowsTheNodeStillSelected() throws Exception {
    // The URL is registered before the tree is built, so it appears as the root's first child.
    DatabaseRegistry.addDatabase(new DatabaseInfo("jdbc:hsqldb:mem:sel1", TestDatabase.DRIVER, "SA", null));
    MetaDataProvider provider = tree();
    SwingUtilities.invokeAndWait(() -> {
      JTree tree = provider.getExplorerInfo().getTree();
      MetaDataTreeNode root = provider.getRootNode();
      TreePath url = new TreePath(((MetaDataTreeNode) root.getChildAt(0)).getPath());
      tree.setSelectionPath(url);
      // Adding the root and then removing it leaves only the URL node selected. Its two tabs,
      // starting with Definition, must still be shown.
      tree.addSelectionPath(new TreePath(root.getPath()));
      tree.removeSelectionPath(new TreePath(root.getPath()));
      JTabbedPane tabs = find((ExplorerBean) provider.getExplorerInfo(), JTabbedPane.class);
      assertEquals(2, tabs.getTabCount());
      assertEquals("Definition", tabs.getTitleAt(0));
    });
  }

  @Test
  public void deletingAUrlSelectsTheNextOneOrThePreviousWhenLast() throws Exception {
    // Clears the registry so that del1, del2 and del3 become children 0, 1 and 2 in that order.
    for (DatabaseInfo db : DatabaseRegistry.getDatabases()) {
      DatabaseRegistry.dropDatabase(db);
    }
    for (String name : new String[] {"del1", "del2", "del3"}) {
      DatabaseRegistry.addDatabase(new DatabaseInfo("jdbc:hsqldb:mem:" + name, TestDatabase.DRIVER, "SA", null));
    }
    MetaDataProvider provider = tree();
    SwingUtilities.invokeAndWait(() -> {
      MetaDataTreeNode root = provider.getRootNode();
      MetaDataTreeNode first = (MetaDataTreeNode) root.getChildAt(0);
      MetaDataTreeNode second = (MetaDataTreeNode) root.getChildAt(1);
      MetaDataTreeNode third = (MetaDataTreeNode) root.getChildAt(2);
      assertEquals("hsqldb:mem:del1", first.toString());

      // Deleting the middle node selects the next one, third. Deleting third, now the last,
      // selects the previous one, first.
      second.deleteAction(false);
      assertEquals(third.getUserObject(), selected(provider));
      third.deleteAction(false);
      assertEquals(first.getUserObject(), selected(provider));
    });
    // A space after each URL makes "mem:del1 " match only that exact URL, not a longer one that
    // starts with it.
    StringBuilder urls = new StringBuilder();
    for (DatabaseInfo db : DatabaseRegistry.getDatabases()) {
      urls.append(db.getURL()).append(' ');
    }
    assertTrue(urls.toString(), urls.indexOf("mem:del1 ") >= 0);
    assertTrue(urls.toString(), urls.indexOf("mem:del2 ") < 0 && urls.indexOf("mem:del3 ") < 0);
  }
}
