/*
 * Exposes a table's metadata grid as a Swing table model, taking the counts and cells straight
 * from TableInfo. A null TableInfo yields an empty model.
 */
package com.borland.jdbcx.dbviewers;

import com.borland.jdbcx.metadata.TableInfo;

import javax.swing.table.AbstractTableModel;

public class TableMetaDataModel extends AbstractTableModel {
    private TableInfo tableInfo;

    /**
     * Fires no change event; TableMetaDataViewer replaces the model right after calling this.
     */
    void setTableInfo(TableInfo tableinfo) {
        tableInfo = tableinfo;
    }

    public TableMetaDataModel(TableInfo tableinfo) {
        tableInfo = tableinfo;
    }

    public Object getValueAt(int row, int column) {
        return (tableInfo == null) ? null : tableInfo.getMetaDataElement(row, column);
    }

    public int getColumnCount() {
        return (tableInfo == null) ? 0 : tableInfo.getMetaDataColumnCount();
    }

    public int getRowCount() {
        return (tableInfo == null) ? 0 : tableInfo.getMetaDataRowCount();
    }
}
