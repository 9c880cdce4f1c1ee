/*
 * Read-only table model with one row per ColumnInfo, showing name, native type, length,
 * nullability and SQL type code.
 */
package com.borland.jdbcx.dbviewers;

import com.borland.jdbcx.metadata.ColumnInfo;

import javax.swing.table.AbstractTableModel;

public class FieldGroupViewerModel extends AbstractTableModel {
    /**
     * Holds the caller's array directly; the row count is its length.
     */
    ColumnInfo[] columns;

    public String getColumnName( int column ) {
        String result = "";

        switch( column ) {
            case 0:
                result = Res.nameColumn;
                break;
            case 1:
                result = Res.typeColumn;
                break;
            case 2:
                result = Res.sizeColumn;
                break;
            case 3:
                result = Res.nullsColumn;
                break;
            case 4:
                result = Res.sqlTypeColumn;
                break;
        }
        return result;
    }

    /**
     * Length and SQL type are boxed as Integer; a column index outside 0 to 4 yields null,
     * matching the empty title that getColumnName gives for such an index.
     */
    public Object getValueAt( int row, int column ) {
        Object result = null;

        switch( column ) {
            case 0:
                result = columns[row].getColumnName();
                break;
            case 1:
                result = columns[row].getNativeType();
                break;
            case 2:
                result = new Integer(columns[row].getLength());
                break;
            case 3:
                result = columns[row].getNullabilityAsString();
                break;
            case 4:
                result = new Integer(columns[row].getSqlType());
                break;
        }
        return result;
    }

    public int getColumnCount() {
        return 5;
    }

    public int getRowCount() {
        return columns.length;
    }

    public FieldGroupViewerModel( ColumnInfo[] fields ) {
        columns = fields;
    }
}
