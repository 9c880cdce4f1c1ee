/*
 * Exposes an array of IndexInfo as a one-column table, with one row per index showing its name.
 */
package com.borland.jdbcx.dbviewers;

import com.borland.jdbcx.metadata.IndexInfo;

import javax.swing.table.AbstractTableModel;

/**
 * Table model for IndexGroupViewer
 */
public class IndexGroupViewerModel extends AbstractTableModel {

  /**
   * The row count is this array's length, so an empty array gives an empty table.
   */
  IndexInfo[] indexes;

  public Object getValueAt(int rowIndex, int columnIndex) {
    return indexes[rowIndex].getName();
  }

  public int getColumnCount() {
    return 1;
  }

  public int getRowCount() {
    return indexes.length;
  }

  /**
   * @param _indexes array of IndexInfo
   */
  public IndexGroupViewerModel(IndexInfo[] _indexes) {
    indexes = _indexes;
  }

}
