/*
 * Opens a database through a field picker shown in a frame, selects two columns of a table in its
 * tree, checks the selected nodes, and then closes the connection. One-element arrays let the
 * event thread lambdas hand objects back to the test thread.
 */
package com.borland.jdbcx.fieldpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.borland.dbswing.DBPasswordDialog;
import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.jdbcx.TestDatabase;
import com.borland.jdbcx.metadata.DatabaseInfo;

import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.Test;

public class FieldPickerComponentTest {
  private static Object child(TreeModel model, Object parent, String name) {
    for (int i = 0; i < model.getChildCount(parent); i++) {
      // Children are matched by their display text, and the first match is returned.
      if (model.getChild(parent, i).toString().equals(name)) {
        return model.getChild(parent, i);
      }
    }
    throw new AssertionError(name + " not under " + parent);
  }

  /** Presses OK in the password dialog once it shows, as the user would with the empty password. */
  private static void answerPasswordDialog() {
    TestDatabase.answerWindow(w -> w instanceof DBPasswordDialog,
        w -> ((DBPasswordDialog) w).getRootPane().getDefaultButton().doClick());
  }

  @Test
  public void fieldsArePickedFromAnOpenedDatabase() throws Exception {
    TestDatabase.freshSettings();
    String url = TestDatabase.create("picker", TestDatabase.SHOP);
    FieldPickerComponent[] picker = new FieldPickerComponent[1];
    DatabaseInfo[] db = new DatabaseInfo[1];
    JFrame frame = new JFrame();
    SwingUtilities.invokeAndWait(() -> {
      picker[0] = new FieldPickerComponent();
      frame.getContentPane().add(picker[0]);
      frame.setSize(600, 400);
      frame.setVisible(true);
      // nothing selected yet: neither acts
      picker[0].openConnection();
      picker[0].closeConnection();
      ConnectionDescriptor descriptor = new ConnectionDescriptor(url, "SA");
      descriptor.setDriver(TestDatabase.DRIVER);
      // The descriptor is turned into a DatabaseInfo that is not opened yet, as the check after
      // this block shows.
      db[0] = picker[0].getDatabaseInfo(descriptor, true);
    });
    assertFalse(db[0].isOpen());

    // The answer is set up before opening, since the password dialog appears during the
    // openConnection call, which would otherwise wait on it.
    answerPasswordDialog();
    SwingUtilities.invokeAndWait(() -> picker[0].openConnection());
    assertTrue(db[0].isOpen());

    JTree tree = picker[0].getTree();
    SwingUtilities.invokeAndWait(() -> {
      TreeModel model = tree.getModel();
      Object root = model.getRoot();
      Object dbNode = child(model, root, db[0].toString());
      // The path runs from the database node through Tables and PUBLIC.CUSTOMER to its Columns
      // node.
      Object columns = child(model, child(model, child(model, dbNode, "Tables"), "PUBLIC.CUSTOMER"), "Columns");
      Object[] columnsPath = {root, dbNode, child(model, dbNode, "Tables"),
          child(model, child(model, dbNode, "Tables"), "PUBLIC.CUSTOMER"), columns};
      TreePath path = new TreePath(columnsPath);
      tree.expandPath(path);
      tree.setSelectionPath(path.pathByAddingChild(child(model, columns, "NAME")));
      // addSelectionPath keeps NAME selected, so both columns are picked, in that order.
      tree.addSelectionPath(path.pathByAddingChild(child(model, columns, "CITY")));
    });
    assertEquals("[NAME, CITY]", Arrays.toString(picker[0].getSelectedNodes()));

    SwingUtilities.invokeAndWait(() -> {
      Object dbNode = child(tree.getModel(), tree.getModel().getRoot(), db[0].toString());
      // The database node is selected first, since closeConnection does nothing with nothing
      // selected.
      tree.setSelectionPath(new TreePath(new Object[] {tree.getModel().getRoot(), dbNode}));
      picker[0].closeConnection();
      frame.dispose();
    });
    assertFalse(db[0].isOpen());
  }
}
