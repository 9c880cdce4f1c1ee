/*
 * Presents a ProcedureGroupInfo as a two-column table, with one row per procedure as counted by
 * getProcInfosSize.
 */
package com.borland.jdbcx.dbviewers;

import com.borland.jdbcx.metadata.ProcedureGroupInfo;

import javax.swing.table.AbstractTableModel;

/**
 * Table model for ProcedureGroupViewer
 */
public class ProcedureGroupViewerModel extends AbstractTableModel {

  ProcedureGroupInfo group;

  public String getColumnName(int column) {
    String retval = "";

    switch (column) {
      case 0:
        retval = Res.nameLabel;
        break;

      case 1:
        retval = Res.resultType;
        break;
    }

    return retval;
  }

  public Object getValueAt(int rowIndex, int columnIndex) {

    Object retval = null;

    switch (columnIndex) {
      case 0:
        // The ProcedureInfo object itself is returned, so JTable's default renderer shows whatever
        // its toString gives.
        retval = group.getProcInfo(rowIndex);
        break;

      case 1:
        // Column 1 shows the procedure type under the result-type title.
        retval = group.getProcInfo(rowIndex).getProcedureType();
        break;
    }

    // Any other column yields null.
    return retval;
  }

  public int getColumnCount() {
    return 2;
  }

  public int getRowCount() {
    return group.getProcInfosSize();
  }

  /**
   * @param _group group of procedures
   */
  public ProcedureGroupViewerModel(ProcedureGroupInfo _group) {
    group = _group;
  }

}
