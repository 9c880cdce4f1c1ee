/*
 * Tree label node for a table's indexes: it shows the localized indexes text and reaches the
 * database through its owning table.
 */
package com.borland.jdbcx.metadata;

public class IndexGroupInfo implements GetDatabase {
    private TableInfo tableInfo;

    public String toString() {
        return Res.indexesText;
    }

    public TableInfo getTableInfo() {
        return tableInfo;
    }

    public DatabaseInfo getDatabaseInfo() {
        return tableInfo.getDatabaseInfo();
    }

    public IndexGroupInfo(TableInfo tableInfo) {
        this.tableInfo = tableInfo;
    }
}
