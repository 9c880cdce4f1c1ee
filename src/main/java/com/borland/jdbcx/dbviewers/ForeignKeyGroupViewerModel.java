/*
 * Single-column model that hands each ForeignKey object to the table as its cell value, so the
 * display text comes from the renderer.
 */
package com.borland.jdbcx.dbviewers;

import com.borland.jdbcx.metadata.ForeignKey;

import javax.swing.table.AbstractTableModel;

public class ForeignKeyGroupViewerModel extends AbstractTableModel {
    ForeignKey[] keys;

    public Object getValueAt( int row, int column ) {
        return keys[row];
    }

    public int getColumnCount() {
        return 1;
    }

    public int getRowCount() {
        return keys.length;
    }

    public ForeignKeyGroupViewerModel( ForeignKey[] keys ) {
        this.keys = keys;
    }

}
