/*
 * Checks that File menu Apply and Cancel act on a pending edit of a URL's definition even after
 * the selection has moved to the tree root and the tabs are gone, and that an applied edit reaches
 * the settings file.
 */
package com.borland.jdbcx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.borland.jdbcx.TestDatabase.find;

import com.borland.jdbcx.metadata.DatabaseInfo;
import com.borland.jdbcx.metadata.MetaDataTreeNode;

import java.awt.Container;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.Test;

public class JdbcFrameTest {
  /**
   * Menu 0 is File; getItem gives null for a separator, hence the null check, and a missing item
   * fails the test.
   */
  private static JMenuItem fileItem(JdbcFrame frame, String text) {
    JMenu file = frame.getJMenuBar().getMenu(0);
    for (int i = 0; i < file.getItemCount(); i++) {
      if (file.getItem(i) != null && text.equals(file.getItem(i).getText())) {
        return file.getItem(i);
      }
    }
    throw new AssertionError("no File item " + text);
  }

  @Test
  public void definitionEditIsAppliedOrCancelledWithTheRootSelected() throws Exception {
    TestDatabase.settingsWith("jdbc:hsqldb:mem:edit <org.hsqldb.jdbc.JDBCDriver> {userName=SA}");
    // Every step runs in one invokeAndWait, so the event thread does the selection changes and
    // clicks in this order.
    SwingUtilities.invokeAndWait(() -> {
      JdbcFrame frame = new JdbcExplorer().frame;
      JTree tree = frame.explorerBean.getTree();
      MetaDataTreeNode root = (MetaDataTreeNode) tree.getModel().getRoot();
      MetaDataTreeNode node = (MetaDataTreeNode) root.getChildAt(0);
      DatabaseInfo db = (DatabaseInfo) node.getUserObject();
      JMenuItem apply = fileItem(frame, Res.applyButton);
      JMenuItem cancel = fileItem(frame, Res.cancelButton);
      JTabbedPane tabs = find(frame.explorerBean, JTabbedPane.class);

      // Definition tab: a new URL, then the second tab, then the root, then Apply.
      tree.setSelectionPath(new TreePath(node.getPath()));
      // In the Definition table, row 0 column 1 holds the URL and row 2 column 1 the user name;
      // either edit enables Apply and Cancel.
      find((Container) tabs.getComponentAt(0), JTable.class).setValueAt("jdbc:hsqldb:mem:edited", 0, 1);
      assertTrue(apply.isEnabled() && cancel.isEnabled());
      // Leaving for the second tab and then for the root, which shows no tabs, must not drop the
      // pending edit.
      tabs.setSelectedIndex(1);
      tree.setSelectionPath(new TreePath(root.getPath()));
      assertEquals(0, tabs.getTabCount());
      apply.doClick();
      // After Apply or Cancel nothing is pending, so both items are disabled again.
      assertFalse(apply.isEnabled() || cancel.isEnabled());
      assertEquals("jdbc:hsqldb:mem:edited", db.getURL());

      // A user name edit cancelled with the root selected gives the former one back.
      tree.setSelectionPath(new TreePath(node.getPath()));
      find((Container) tabs.getComponentAt(0), JTable.class).setValueAt("OTHER", 2, 1);
      tree.setSelectionPath(new TreePath(root.getPath()));
      cancel.doClick();
      assertFalse(apply.isEnabled() || cancel.isEnabled());
      assertEquals("SA", db.getUserName());
      frame.dispose();
    });
    // The applied URL is saved as connectionURL.0 in the stored form, with the driver in angle
    // brackets and the properties in braces.
    assertEquals("jdbc:hsqldb:mem:edited <org.hsqldb.jdbc.JDBCDriver> {userName=SA}", TestDatabase.storedSettings().getProperty("connectionURL.0"));
  }
}
