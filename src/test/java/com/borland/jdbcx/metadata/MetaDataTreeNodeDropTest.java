/*
 * Builds the explorer tree over one stored database as the program does, then opens it. It deletes
 * table B from its node and checks that the table is gone from the database and the tree, and that
 * table A becomes selected.
 */
package com.borland.jdbcx.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.borland.jdbcx.TestDatabase;
import com.borland.jdbcx.common.ExplorerBean;

import javax.swing.tree.TreePath;

import org.junit.Test;

public class MetaDataTreeNodeDropTest {
  /** A refused drop shows a modal error; the timeout ends the test then. */
  @Test(timeout = 15000)
  public void deleteDropsTheTableAndSelectsTheNodeBefore() throws Exception {
    String url = TestDatabase.create("drop", "CREATE TABLE A (X INT)", "CREATE TABLE B (Y INT)");
    // The settings hold a single entry in the form: the URL, then the driver in angle brackets,
    // then the properties in braces.
    TestDatabase.settingsWith(url + " <" + TestDatabase.DRIVER + "> {userName=SA}");
    // the tree as JdbcFrame joins it, with the database opened as File|Open does after the password
    ExplorerBean explorerBean = new ExplorerBean();
    MetaDataProvider provider = new MetaDataProvider(explorerBean, 1);
    explorerBean.setExplorerModel(provider);
    MetaDataTreeNode root = provider.getRootNode();
    // Asking for the child count loads the root's children, one per stored database.
    root.getChildCount();
    MetaDataTreeNode database = (MetaDataTreeNode) root.getChildAt(0);
    DatabaseInfo db = (DatabaseInfo) database.getUserObject();
    db.openDatabase(null, "SA", "", null, null);
    MetaDataTreeNode tables = null;
    for (int i = 0; i < database.getChildCount(); i++) {
      if (database.getChildAt(i).toString().equals("Tables")) {
        tables = (MetaDataTreeNode) database.getChildAt(i);
      }
    }
    assertEquals(2, tables.getChildCount());
    MetaDataTreeNode a = (MetaDataTreeNode) tables.getChildAt(0);
    MetaDataTreeNode b = (MetaDataTreeNode) tables.getChildAt(1);
    // B is selected before the delete, so the check at the end can see the selection move to A.
    explorerBean.getTree().setSelectionPath(new TreePath(b.getPath()));

    b.deleteAction(false);
    assertFalse(db.getDatabase().getJdbcConnection().getMetaData().getTables(null, "PUBLIC", "B", null).next());
    assertEquals(1, tables.getChildCount());
    assertEquals(a, explorerBean.getTree().getSelectionPath().getLastPathComponent());
    db.closeDatabase();
  }
}
