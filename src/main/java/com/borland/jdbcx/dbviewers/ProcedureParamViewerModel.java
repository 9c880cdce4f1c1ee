/*
 * Lays out one procedure parameter as a fixed four-row, two-column property sheet: parameter type,
 * native type, precision and length. Each row has a label in column 0 and the value in column 1.
 * Values are read from the parameter on every call, so the table reflects its state at paint time.
 */
package com.borland.jdbcx.dbviewers;

import com.borland.jdbcx.metadata.ProcedureParameterInfo;

import javax.swing.table.AbstractTableModel;

/**
 * Table model for ProcedureParamViewer
 */
public class ProcedureParamViewerModel extends AbstractTableModel {

  /**
   * Set once by the constructor; every value cell dereferences it.
   */
  ProcedureParameterInfo parameter;

  public Object getValueAt(int rowIndex, int columnIndex) {

    Object retval = null;

    switch (rowIndex) {
      case 0:
        switch (columnIndex) {
          case 0:
            retval = Res.parameterTypeLabel;
            break;

          case 1:
            retval = parameter.getParameterType();
            break;

          default:
            break;
        }
        break;

      case 1:
        switch (columnIndex) {
          case 0:
            retval = Res.nativeType;
            break;

          case 1:
            retval = parameter.getNativeType();
            break;

          default:
            break;
        }
        break;

      case 2:
        switch (columnIndex) {
          case 0:
            retval = Res.precisionLabel;
            break;

          case 1:
            // Numeric values are boxed as Integer so they can be returned as cell objects.
            retval = new Integer(parameter.getPrecision());
            break;

          default:
            break;
        }
        break;

      case 3:
        switch (columnIndex) {
          case 0:
            retval = Res.lengthLabel;
            break;

          case 1:
            retval = new Integer(parameter.getLength());
            break;

          default:
            break;
        }
        break;

      default:
        break;
    }

    // Rows past 3 or columns past 1 fall through to null.
    return retval;
  }

  public int getColumnCount() {
    return 2;
  }

  /**
   * Must match the four row cases in getValueAt.
   */
  public int getRowCount() {
    return 4;
  }

  /**
   * @param _parameter procedure parameter for display
   */
  public ProcedureParamViewerModel(ProcedureParameterInfo _parameter) {
    parameter = _parameter;
  }

}
