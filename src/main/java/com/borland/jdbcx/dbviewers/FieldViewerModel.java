/*
 * Presents one ColumnInfo as a fixed grid of five rows and two columns. Column 0 holds the label
 * and column 1 the value, for type, size, decimals, nullability and SQL type in that order.
 */
package com.borland.jdbcx.dbviewers;

import com.borland.jdbcx.metadata.ColumnInfo;

import javax.swing.table.AbstractTableModel;

public class FieldViewerModel extends AbstractTableModel {
    ColumnInfo column;

    /**
     * The row picks the attribute and the column picks label or value. For example, row 2 column 1
     * gives the decimal length boxed as an Integer. Any index outside the grid returns null.
     */
    public Object getValueAt( int row, int column ) {
        Object result = null;

        switch( row ) {
            case 0:
                switch( column ) {
                    case 0:
                        result = Res.typeColumn;
                        break;
                    case 1:
                        result = this.column.getNativeType();
                        break;
                }
                break;
            case 1:
                switch( column ) {
                    case 0:
                        result = Res.sizeColumn;
                        break;
                    case 1:
                        result = new Integer( this.column.getLength() );
                        break;
                }
                break;
            case 2:
                switch( column ) {
                    case 0:
                        result = Res.decimalsColumn;
                        break;
                    case 1:
                        result = new Integer( this.column.getDecimalLength() );
                        break;
                }
                break;
            case 3:
                switch( column ) {
                    case 0:
                        result = Res.nullsColumn;
                        break;
                    case 1:
                        result = this.column.getNullabilityAsString();
                        break;
                }
                break;
            case 4:
                switch( column ) {
                    case 0:
                        result = Res.sqlTypeColumn;
                        break;
                    case 1:
                        result = new Integer( this.column.getSqlType() );
                        break;
                }
                break;
        }
        return result;
    }

    public int getColumnCount() {
        return 2;
    }

    /**
     * The count is fixed at five, whatever the column holds.
     */
    public int getRowCount() {
        return 5;
    }

    public FieldViewerModel( ColumnInfo column ) {
        this.column = column;
    }

}
