/*
 * Models one foreign key of a table: its local key columns, the referenced (import) table and its
 * column names, the key name, and the JDBC delete and update rule codes. Referenced columns are
 * held as names. They become ColumnInfo objects only on the first getImportTableFields call, which
 * looks each name up in the import table. Because that lookup runs once, the import table and
 * every import name must be set before it.
 */
package com.borland.jdbcx.metadata;

import java.sql.DatabaseMetaData;

public class ForeignKey implements GetDatabase {
    private String[] importTableFieldNames;
    /**
     * Becomes true after the first lookup, even when no import table is set, so names or a table
     * added later are never resolved.
     */
    private boolean fieldsResolved;
    private TableInfo tableInfo;
    private ColumnInfo[] importTableFields;
    private TableInfo importTable;
    private String name;
    private int deleteRule;
    private int updateRule;

    private ColumnInfo[] foreignKeys = new ColumnInfo[0];

    public String toString() {
        return getName();
    }

    /**
     * Appends by copying into an array one slot longer, so the order of calls is the column order.
     */
    public void addForeignKeyField(ColumnInfo field) {
        ColumnInfo[] temp = new ColumnInfo[foreignKeys.length + 1];
        for (int i = 0; i < temp.length - 1; i++) {
            temp[i] = foreignKeys[i];
        }
        temp[temp.length - 1] = field;
        foreignKeys = temp;
    }

    public void addImportTableFieldName(String columnName) {
        String[] temp = new String[importTableFieldNames.length + 1];
        for (int i = 0; i < temp.length - 1; i++) {
            temp[i] = importTableFieldNames[i];
        }
        temp[temp.length - 1] = columnName;
        importTableFieldNames = temp;
    }

    private void addImportTableField(ColumnInfo field) {
        ColumnInfo[] temp = new ColumnInfo[importTableFields.length + 1];
        for (int i = 0; i < temp.length - 1; i++) {
            temp[i] = importTableFields[i];
        }
        temp[temp.length - 1] = field;
        importTableFields = temp;
    }

    public TableInfo getTableInfo() {
        return tableInfo;
    }

    public ColumnInfo[] getImportTableFields() {
        if (!fieldsResolved) {
            if (importTable != null) {
                // Names with no matching field are skipped, so the result can be shorter than the
                // name list; names A, B, C with B missing give fields for A and C only.
                for (int i = 0; i < importTableFieldNames.length; i++) {
                    ColumnInfo field = importTable.findField(importTableFieldNames[i]);
                    if (field != null) {
                        addImportTableField(field);
                    }
                }
            }
            fieldsResolved = true;
        }

        return importTableFields;
    }

    public void setImportTable(TableInfo importTable) {
        this.importTable = importTable;
    }

    public TableInfo getImportTable() {
        return importTable;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Maps a DatabaseMetaData rule code to display text; both NO ACTION and RESTRICT give the
     * restrict text, and any other code gives an empty string.
     */
    public String getTextForRule(int rule) {
        String retval = "";
        switch (rule) {
            case DatabaseMetaData.importedKeyNoAction:
                retval = Res.restrictText;
                break;
            case DatabaseMetaData.importedKeyCascade:
                retval = Res.cascadeText;
                break;
            case DatabaseMetaData.importedKeySetNull:
                retval = Res.setNullText;
                break;
            case DatabaseMetaData.importedKeySetDefault:
                retval = Res.setDefaultText;
                break;
            case DatabaseMetaData.importedKeyRestrict:
                retval = Res.restrictText;
                break;
        }
        return retval;
    }

    public void setDeleteRule(int deleteRule) {
        this.deleteRule = deleteRule;
    }

    public int getDeleteRule() {
        return deleteRule;
    }

    public void setUpdateRule(int updateRule) {
        this.updateRule = updateRule;
    }

    public int getUpdateRule() {
        return updateRule;
    }

    /**
     * Replaces the whole list; the array passed in is stored as given, not copied.
     */
    void setForeignKeys(ColumnInfo[] foreignKeys) {
        this.foreignKeys = foreignKeys;
    }

    public ColumnInfo[] getForeignKeys() {
        return foreignKeys;
    }

    public DatabaseInfo getDatabaseInfo() {
        return tableInfo.getDatabaseInfo();
    }

    /**
     * Starts with an empty name, no import table and empty arrays, so the add methods and the
     * lookup can run without null checks.
     */
    public ForeignKey(TableInfo tableInfo) {
        name = "";
        importTable = null;
        importTableFields = new ColumnInfo[0];
        fieldsResolved = false;
        importTableFieldNames = new String[0];
        this.tableInfo = tableInfo;
    }
}
