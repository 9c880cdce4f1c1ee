/*
 * Tree label node for a table's foreign keys: it shows the localized foreign-keys text and reaches
 * the database through its owning table.
 */
package com.borland.jdbcx.metadata;

public class ForeignKeyGroup implements GetDatabase {
    private TableInfo tableInfo;

    public String toString() {
        return Res.foreignKeysText;
    }

    public TableInfo getTableInfo() {
        return tableInfo;
    }

    public DatabaseInfo getDatabaseInfo() {
        return tableInfo.getDatabaseInfo();
    }

    public ForeignKeyGroup(TableInfo tableInfo) {
        this.tableInfo = tableInfo;
    }
}
