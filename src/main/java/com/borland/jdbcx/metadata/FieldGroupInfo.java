package com.borland.jdbcx.metadata;

/**
 * The FieldGroupInfo class groups the ColumnInfo objects of a table.
 */
public class FieldGroupInfo implements GetDatabase {
  private TableInfo tableInfo;
  private ColumnInfo[] fields;

  /**
   * @return string rep of FieldGroupInfo
   */
  public String toString() {
    return Res.columnsText;
  }

  /**
   * @return this FieldGroupInfo array of ColumnInfos
   */
  public ColumnInfo[] getFieldsArray() {
    return fields;
  }

  public DatabaseInfo getDatabaseInfo() {
    return tableInfo.getDatabaseInfo();
  }

  /**
   * @param tableInfo set this FieldGroupInfo's TableInfo
   * @param fields the ColumnInfos to be wrapped inside of this FieldGroupInfo
   */
  public FieldGroupInfo(TableInfo tableInfo, ColumnInfo[] fields) {
    this.tableInfo = tableInfo;
    this.fields = fields;
  }
}
