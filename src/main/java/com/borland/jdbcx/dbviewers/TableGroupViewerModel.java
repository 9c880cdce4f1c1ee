/*
 * Adapts a TableGroupInfo to a Swing table model with one column and one row per table in the
 * group. A null group yields zero rows and zero columns.
 */
package com.borland.jdbcx.dbviewers;

import com.borland.jdbcx.metadata.TableGroupInfo;

import javax.swing.table.AbstractTableModel;

public class TableGroupViewerModel extends AbstractTableModel {
    private TableGroupInfo tableGroupInfo;

    /**
     * Does not fire a change event; TableGroupViewer replaces the model right after calling this.
     */
    void setTableGroupInfo(TableGroupInfo tablegroupinfo) {
        tableGroupInfo = tablegroupinfo;
    }

    public TableGroupViewerModel(TableGroupInfo tablegroupinfo) {
        tableGroupInfo = tablegroupinfo;
    }
    
    public Object getValueAt(int rowIndex, int columnIndex) {
        // columnIndex is ignored and the row's TableInfo object itself is returned, so the
        // JTable's default renderer shows its toString text.
        return (tableGroupInfo == null) ? null : tableGroupInfo.getTableInfo(rowIndex);
    }
    
    public int getColumnCount() {
        return (tableGroupInfo == null) ? 0 : 1;
    }
    
    public int getRowCount() {
        return (tableGroupInfo == null) ? 0 : tableGroupInfo.getTableInfos().size();
    }
}
