/*
 * Presents the parameters of one ProcedureInfo as a five-column table, one row per parameter:
 * name, parameter type, native type, precision and length. Header titles come from getColumnName,
 * and each cell reads the parameter array from the procedure on every call.
 */
package com.borland.jdbcx.dbviewers;

import com.borland.jdbcx.metadata.ProcedureInfo;

import javax.swing.table.AbstractTableModel;

/**
 * Table model for ProcParamGroupViewer
 */
public class ProcParamGroupViewerModel extends AbstractTableModel {

  ProcedureInfo procedure;

  public String getColumnName(int column) {
    // Columns outside 0 to 4 get an empty title.
    String retval = "";

    switch (column) {
      case 0:
        retval = Res.nameLabel;
        break;

      case 1:
        retval = Res.parameterTypeLabel;
        break;

      case 2:
        retval = Res.dataType;
        break;

      case 3:
        retval = Res.precisionLabel;
        break;

      case 4:
        retval = Res.lengthLabel;
        break;
    }

    return retval;
  }

  public Object getValueAt(int rowIndex, int columnIndex) {

    Object retval = null;

    switch (columnIndex) {
      case 0:
        retval = procedure.getParameters()[rowIndex].getName();
        break;

      case 1:
        retval = procedure.getParameters()[rowIndex].getParameterType();
        break;

      case 2:
        retval = procedure.getParameters()[rowIndex].getNativeType();
        break;

      case 3:
        // Precision and length are boxed as Integer because table cells are returned as objects.
        retval = new Integer(procedure.getParameters()[rowIndex].getPrecision());
        break;

      case 4:
        retval = new Integer(procedure.getParameters()[rowIndex].getLength());
        break;
    }

    // Any column outside 0 to 4 yields null.
    return retval;
  }

  public int getColumnCount() {
    return 5;
  }

  public int getRowCount() {
    // There is one row per parameter, so a procedure without parameters shows an empty table.
    return procedure.getParameters().length;
  }

  /**
   * @param _procedure information for procedure
   */
  public ProcParamGroupViewerModel(ProcedureInfo _procedure) {
    procedure = _procedure;
  }

}
