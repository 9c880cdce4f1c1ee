package com.borland.jdbcx.dbviewers;

import com.borland.jdbcx.metadata.PrimaryKeyGroup;

import javax.swing.table.AbstractTableModel;

/**
 * Table model for PrimaryKeyGroupViewer
 */
public class PrimaryKeyGroupViewerModel extends AbstractTableModel {

  PrimaryKeyGroup group;

  /**
   * A single cell, so the indices are ignored. It shows the name of the group's primary key.
   */
  public Object getValueAt(int rowIndex, int columnIndex) {
    return group.getPrimaryKey().getName();
  }

  public int getColumnCount() {
    return 1;
  }

  public int getRowCount() {
    return 1;
  }

  /**
   * @param _group group of primary keys to display
   */
  public PrimaryKeyGroupViewerModel(PrimaryKeyGroup _group) {
    group = _group;
  }

}
