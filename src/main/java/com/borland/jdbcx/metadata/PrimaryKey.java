/*
 * Holds a table's primary key: its owning table, a name that is empty until set, and the key's
 * column array; it finds its database through the table.
 */
package com.borland.jdbcx.metadata;

/**
 * Contains information about the table's primary key.
 */
public class PrimaryKey implements GetDatabase {
  TableInfo table;
  String name = "";
  ColumnInfo[] fields;

  /**
   * Membership is tested by object identity, so ci must be the same ColumnInfo held in the array;
   * with a null array the result is false.
   */
  public boolean isColumnPartOfPrimaryKey(ColumnInfo ci) {
    boolean ret = false;
    int cc = fields != null ? fields.length : 0;

    for (int i = 0; i < cc; i++) {
      if (ci == fields[i]) {
        ret = true;
        break;
      }
    }

    return ret;
  }

  public String toString() {
    return getName();
  }

  public TableInfo getTableInfo() { return table; }

  public String getName() { return name;}

  public void setName(String name) { this.name = name;}

  public void setPrimaryKeyFields(ColumnInfo[] pk) {
    fields = pk;
  }

  public ColumnInfo[] getPrimaryKeyFields() {
    return fields;
  }

  public DatabaseInfo getDatabaseInfo() {
    return table.getDatabaseInfo();
  }

  public PrimaryKey(TableInfo table) { this.table = table; }
}
