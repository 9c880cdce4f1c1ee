/*
 * Tests the table definition panel of the Create Table dialog: the CREATE TABLE text it builds
 * from rows of its grid, running that text with OK, and reading columns back without a type list.
 * Columns are added straight to the panel's data set, as its Insert button does. Constraints are
 * passed as pairs of a data-set column name and a value. The created table is checked through JDBC
 * metadata.
 */
package com.borland.jdbcx.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.borland.jdbcx.TestDatabase.button;
import static com.borland.jdbcx.TestDatabase.findAll;

import com.borland.dx.dataset.DataSet;
import com.borland.jdbcx.TestDatabase;
import com.borland.jdbcx.common.ColumnConstraint;
import com.borland.jdbcx.common.ColumnDesc;
import com.borland.jdbcx.common.TableDefinitionPanel;
import com.borland.jdbcx.metadata.DatabaseInfo;

import java.awt.Frame;
import java.sql.ResultSet;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.Test;

public class CreateTableDialogTest {
  /** The dialog as File|Create Table builds it for db. */
  private static CreateTableDialog dialog(DatabaseInfo db) {
    // The dialog has no owner frame.
    CreateTableDialog dialog = new CreateTableDialog((Frame) null);
    dialog.setDatabaseInfo(db);
    return dialog;
  }

  private static TableDefinitionPanel panel(CreateTableDialog dialog) {
    // The first TableDefinitionPanel in the dialog, depth first.
    return findAll(dialog.getContentPane(), TableDefinitionPanel.class).get(0);
  }

  private static String sql(CreateTableDialog dialog) {
    // The generated SQL is in the first text area of the dialog.
    return findAll(dialog.getContentPane(), JTextArea.class).get(0).getText();
  }

  /** Adds a row to the grid as its Insert button does, and fills it. */
  private static void addColumn(DataSet rows, String name, String type, Object... constraints) {
    rows.insertRow(false);
    rows.setObject("name", name);
    rows.setObject("dataType", type);
    // Reads name and value pairs, so an odd count of arguments fails on the missing value.
    for (int i = 0; i < constraints.length; i += 2) {
      rows.setObject((String) constraints[i], constraints[i + 1]);
    }
  }

  /** A refused statement shows a modal error and keeps the dialog; the timeout ends the test then. */
  @Test(timeout = 15000)
  public void okCreatesTheTableWithItsConstraints() throws Exception {
    DatabaseInfo db = TestDatabase.open(TestDatabase.create("createtable"));
    CreateTableDialog dialog = dialog(db);
    TableDefinitionPanel panel = panel(dialog);
    panel.getTableTextField().setText("ITEMS");
    addColumn(panel.getTableDataSet(), "QTY", "INTEGER", "Not Null", true, "Default", "1");
    addColumn(panel.getTableDataSet(), "NOTE", "VARCHAR", "precision", 10);
    // On failure, the message shows the generated SQL.
    assertTrue(sql(dialog), sql(dialog).startsWith("CREATE TABLE ITEMS (QTY INTEGER"));

    // OK runs the CREATE statement on the open database.
    button(dialog.getContentPane(), "OK").doClick();
    assertTrue(dialog.isOK());
    assertEquals("ITEMS", dialog.getTableName());
    // HSQLDB stores the unquoted name as ITEMS in schema PUBLIC.
    ResultSet columns = db.getDatabase().getJdbcConnection().getMetaData().getColumns(null, "PUBLIC", "ITEMS", null);
    assertTrue(columns.next());
    assertEquals("QTY", columns.getString("COLUMN_NAME"));
    assertEquals("NO", columns.getString("IS_NULLABLE"));
    assertEquals("1", columns.getString("COLUMN_DEF"));
    assertTrue(columns.next());
    assertEquals("NOTE", columns.getString("COLUMN_NAME"));
    // Precision 10 on VARCHAR gives a column size of 10.
    assertEquals(10, columns.getInt("COLUMN_SIZE"));
    assertFalse(columns.next());
    db.closeDatabase();
  }

  @Test
  public void withoutTypeListTheColumnsAreEditedAndReadBack() {
    TableDefinitionPanel panel = new TableDefinitionPanel();
    // A null type list, with no constraints.
    panel.setColumnsAndConstraints(null, new ColumnConstraint[0]);
    panel.getTableTextField().setText("T");
    addColumn(panel.getTableDataSet(), "QTY", "INTEGER", "precision", 4);
    // Without a type list, cell (0, 2) is still editable.
    assertTrue(findAll(panel, JTable.class).get(0).isCellEditable(0, 2));
    ColumnDesc[] columns = panel.getColumnDescs();
    assertEquals(1, columns.length);
    assertEquals("QTY", columns[0].getName());
    // The precision of 4 set in the grid reads back in the column's type.
    assertEquals(4, columns[0].getColumnType().getPrecision());
    assertTrue(panel.isSemiValid());
  }

  @Test
  public void upMovesTheColumnInTheTextUntilTheTextIsEditedByHand() throws Exception {
    DatabaseInfo db = TestDatabase.open(TestDatabase.create("reorder"));
    CreateTableDialog dialog = dialog(db);
    TableDefinitionPanel panel = panel(dialog);
    panel.getTableTextField().setText("T");
    addColumn(panel.getTableDataSet(), "A", "INTEGER");
    addColumn(panel.getTableDataSet(), "B", "INTEGER");
    // The text lists the columns in grid order, A and then B.
    assertEquals("CREATE TABLE T (A INTEGER, B INTEGER)", sql(dialog));

    AbstractButton up = button(panel, "Up");
    // Up moves the current row, B (the last one inserted), above A, and the text follows.
    up.doClick();
    assertEquals("CREATE TABLE T (B INTEGER, A INTEGER)", sql(dialog));

    // what Edit SQL does once confirmed: the grid, its tool bar and Up and Down leave the text alone
    panel.enableComponents(false);
    // Disabling the components also disables Up and Down.
    assertFalse(up.isEnabled());
    assertFalse(button(panel, "Down").isEnabled());
    db.closeDatabase();
  }
}
