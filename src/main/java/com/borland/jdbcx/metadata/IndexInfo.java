/*
 * Describes one table index: its name, uniqueness, filter condition, and the columns it covers
 * with their sort direction. Columns are added by name and resolved against the owning table's
 * fields, so the table must be set before any column is added.
 */
package com.borland.jdbcx.metadata;

public class IndexInfo implements GetDatabase {
    private String filterCondition;
    private IndexedColumn[] indexedColumns = new IndexedColumn[0];
    private TableInfo tableInfo;
    private boolean unique;
    private String name;

    public String toString() {
        return getName();
    }

    void setFilterCondition(String filterCondition) {
        this.filterCondition = filterCondition;
    }

    public String getFilterCondition() {
        return filterCondition;
    }

    public IndexedColumn[] getIndexedColumns() {
        return indexedColumns;
    }

    /**
     * Looks the name up with a case-sensitive match and takes the first field that matches. A name
     * with no match adds nothing, and so does a missing table or field list. Each resolved column
     * is appended in call order by copying into a longer array.
     */
    void addIndexedColumn(String name, int direction) {
        if (tableInfo == null || tableInfo.getFields() == null) {
            return;
        }
        ColumnInfo field = null;
        for (int i = 0; i < tableInfo.getFields().length; i++) {
            if (tableInfo.getFields()[i].getColumnName().equals(name)) {
                field = tableInfo.getFields()[i];
                break;
            }
        }
        if (field != null) {
            IndexedColumn[] temp = new IndexedColumn[indexedColumns.length + 1];
            for (int i = 0; i < temp.length - 1; i++) {
                temp[i] = indexedColumns[i];
            }
            temp[temp.length - 1] = new IndexedColumn(field, direction);
            indexedColumns = temp;
        }
    }

    void setTableInfo(TableInfo tableInfo) {
        this.tableInfo = tableInfo;
    }

    public TableInfo getTableInfo() {
        return tableInfo;
    }

    void setUnique(boolean unique) {
        this.unique = unique;
    }

    public boolean getUnique() {
        return unique;
    }

    void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public DatabaseInfo getDatabaseInfo() {
        // Returns null when no table is set, instead of failing.
        return tableInfo != null ? tableInfo.getDatabaseInfo() : null;
    }

    IndexInfo() {
    }
}
