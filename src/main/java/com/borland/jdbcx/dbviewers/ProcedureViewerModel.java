/*
 * Presents one ProcedureInfo as a four-row, two-column property sheet: catalog, schema, name and
 * remarks, with a label in column 0 and the value in column 1.
 */
package com.borland.jdbcx.dbviewers;

import com.borland.jdbcx.metadata.ProcedureInfo;

import javax.swing.table.AbstractTableModel;

/**
 * Table model for ProcedureViewer
 */
public class ProcedureViewerModel extends AbstractTableModel {

  ProcedureInfo procedure;

  public String getColumnName(int column) {
    // Every column title is empty, so any header shown stays blank.
    return "";
  }

  public Object getValueAt(int rowIndex, int columnIndex) {

    String retval = null;

    switch (rowIndex) {
      case 0:
        // Any column other than 0 gets the value, so a column index of 2 or more would also read
        // the procedure.
        if (columnIndex == 0) {
          retval = Res.catalog;
        }
        else {
          retval = procedure.getCatalog();
        }
        break;

      case 1:
        if (columnIndex == 0) {
          retval = Res.schema;
        }
        else {
          retval = procedure.getSchema();
        }
        break;

      case 2:
        if (columnIndex == 0) {
          retval = Res.nameLabel;
        }
        else {
          retval = procedure.getName();
        }
        break;

      case 3:
        if (columnIndex == 0) {
          retval = Res.remarks;
        }
        else {
          retval = procedure.getRemarks();
        }
        break;
    }

    // Rows beyond 3 match no case and yield null.
    return retval;
  }

  public int getColumnCount() {
    return 2;
  }

  public int getRowCount() {
    return 4;
  }

  /**
   * @param _procedure procedure for display
   */
  public ProcedureViewerModel(ProcedureInfo _procedure) {
    procedure = _procedure;
  }

}
