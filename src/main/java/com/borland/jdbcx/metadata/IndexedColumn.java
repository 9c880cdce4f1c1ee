/*
 * Pairs a table column with its sort direction inside an index, and reaches the database through
 * that column.
 */
package com.borland.jdbcx.metadata;

/**
 * Holds information about a column in an index
 */
public class IndexedColumn implements GetDatabase {
    int direction;
    ColumnInfo field;

    public static int UNKNOWN_ORDER = 3;
    public static int DESCENDING_ORDER = 2;
    public static int ASCENDING_ORDER = 1;

    public String toString() {
        return field.getColumnName();
    }

    public ColumnInfo getField() {
        return field;
    }

    /**
     * Only the ascending and descending codes get text; UNKNOWN_ORDER (3) or any other value gives
     * an empty string.
     */
    public String getDirectionString() {
        String retval = "";
        if (direction == IndexedColumn.ASCENDING_ORDER) {
            retval = Res.ascendingText;
        }
        else if (direction == IndexedColumn.DESCENDING_ORDER) {
            retval = Res.descendingText;
        }
        return retval;
    }

    public int getDirection() {
        return direction;
    }

    public DatabaseInfo getDatabaseInfo() {
        return field.getDatabaseInfo();
    }

    /**
     * toString and getDatabaseInfo both dereference field, so it must not be null.
     */
    public IndexedColumn(ColumnInfo field, int direction) {
        this.field = field;
        this.direction = direction;
    }

}
