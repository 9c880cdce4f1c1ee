/*
 * Checks that a DatabaseViewerModel2 built with no database gives a table no rows and reports cell
 * (0, 1) as not editable.
 */
package com.borland.jdbcx.dbviewers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.swing.JTable;

import org.junit.Test;

public class DatabaseViewer2Test {
  @Test
  public void modelWithNoDatabaseHasNoRowsToEdit() {
    DatabaseViewerModel2 model = new DatabaseViewerModel2(null, true);
    assertEquals(0, new JTable(model).getRowCount());
    assertFalse(model.isCellEditable(0, 1));
  }
}
