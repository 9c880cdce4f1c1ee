/*
 * Drives the extended properties editor for a registered database: it loads the driver defaults,
 * edits rows, and checks that OK hands the edited properties to the DatabaseInfo while Cancel
 * leaves them as they were. Only the later commitEdit call writes them to the settings file, which
 * the test then parses. All editor work runs inside one invokeAndWait on the event thread.
 */
package com.borland.jdbcx.dbviewers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.borland.jdbcx.TestDatabase.find;

import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.jdbcx.TestDatabase;
import com.borland.jdbcx.dbregistry.DatabaseRegistry;
import com.borland.jdbcx.metadata.DatabaseInfo;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class ExtendedPropsEditor2Test {
  /**
   * Column 0 of the panel's table model holds the property names, one per row.
   */
  private static List<Object> names(ExtendedPropsPanel panel) {
    List<Object> names = new ArrayList<>();
    for (int i = 0; i < panel.model.getRowCount(); i++) {
      names.add(panel.model.getValueAt(i, 0));
    }
    return names;
  }

  @Test
  public void propertiesAreKeptOnOkOnlyAndStoredOnApply() throws Exception {
    TestDatabase.freshSettings();
    String url = TestDatabase.create("props");
    DatabaseInfo db = new DatabaseInfo(url, TestDatabase.DRIVER, "SA", null);
    assertTrue(DatabaseRegistry.addDatabase(db));
    SwingUtilities.invokeAndWait(() -> {
      ExtendedPropsEditor2 editor = new ExtendedPropsEditor2((Frame) null);
      ExtendedPropsPanel panel = find(editor.getContentPane(), ExtendedPropsPanel.class);

      // Use Driver Defaults, fill in the required values, drop one row and add one.
      editor.setDatabase(db);
      // Refresh fills the rows from the driver; the next assertion needs user, password and
      // shutdown among them.
      panel.onRefreshClick(null);
      List<Object> names = names(panel);
      assertTrue(names.toString(), names.contains("user") && names.contains("password") && names.contains("shutdown"));
      panel.model.setValueAt("SA", names.indexOf("user"), 1);
      panel.model.setValueAt("", names.indexOf("password"), 1);
      // Remove acts on the selected row, so the shutdown row is selected first.
      panel.table.setRowSelectionInterval(names.indexOf("shutdown"), names.indexOf("shutdown"));
      panel.onRemoveClick(null);
      panel.onAddClick(null);
      // Add appends an empty row, so the new row is the last one.
      panel.model.setValueAt("hsqldb.tx", panel.model.getRowCount() - 1, 0);
      panel.model.setValueAt("mvcc", panel.model.getRowCount() - 1, 1);
      editor.onOk(null);
      assertTrue(editor.isOK());
      assertEquals("mvcc", db.getExtendedProperties().get("hsqldb.tx"));
      assertEquals("SA", db.getExtendedProperties().get("user"));
      assertFalse(db.getExtendedProperties().containsKey("shutdown"));

      // A row added and then cancelled leaves the kept properties as they were.
      editor.setDatabase(db);
      panel.onAddClick(null);
      panel.model.setValueAt("extra", panel.model.getRowCount() - 1, 0);
      panel.model.setValueAt("1", panel.model.getRowCount() - 1, 1);
      editor.onCancel(null);
      assertFalse(editor.isOK());
      assertFalse(db.getExtendedProperties().containsKey("extra"));
    });

    // Apply commits the edit into the settings file.
    db.commitEdit();
    Properties p = TestDatabase.storedSettings();
    ConnectionDescriptor cd = new ConnectionDescriptor("");
    // With one database registered after fresh settings, its entry is stored under
    // connectionURL.0.
    DatabaseRegistry.parseConnectionString(cd, p.getProperty("connectionURL.0"));
    assertEquals(url, cd.getConnectionURL());
    assertEquals("mvcc", cd.getProperties().get("hsqldb.tx"));
    assertFalse(cd.getProperties().containsKey("shutdown"));
  }
}
