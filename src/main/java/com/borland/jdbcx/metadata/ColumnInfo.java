package com.borland.jdbcx.metadata;

import com.borland.dx.sql.dataset.Database;
import com.borland.jdbcx.common.SqlColumnInfo;
import com.borland.jdbcx.common.SqlTableInfo;
import com.borland.jdbcx.common.SqlTree;

import java.sql.DatabaseMetaData;

/**
 * ColumnInfo describes a particular
 * column of information within a given table.
 */
public class ColumnInfo implements GetDatabase {
  /**
    Nullability as one of the DatabaseMetaData column constants.
  */
  private int nullability;

  /**
    The column's default value.
  */
  private String defaultValue = "";

  /**
    The type of the column from java.sql.Types.
  */
  private int sqlType;

  /**
    The database's native type name.
  */
  private String nativeType;

  /**
    The number of decimal digits.
  */
  private int decimalLength;

  /**
    Size of the column.
  */
  private int length;

  /**
    Whether sorting on the column is case sensitive.
  */
  private boolean caseSensitiveSortable;

  /**
    If descending sorting of the underlying column is supported, this is set to
    true; otherwise it is false.
  */
  private boolean descendingSortable;

  /**
    If ascending sorting of the underlying column is supported, this is set to
    true; otherwise it is false.
  */
  private boolean ascendingSortable;

  /**
    The name of the column.
  */
  private String columnName;

  private TableInfo tableInfo;

  /**
   * @return string rep of this ColumnInfo
   */
  public String toString() {
    return columnName;
  }

//////////////////////////////////////////////////////////////////////////////////////

  /**
    Determines if the column is a part of the primary key of the parent table.
  */
   public boolean isPartOfPrimaryKey() {
     PrimaryKey primaryKey = tableInfo.getPrimaryKey();
     if (primaryKey == null) {
       return false;
     } else {
       return primaryKey.isColumnPartOfPrimaryKey(this);
     }
   }

  /**
   * Similar to getNullabilityAsSql, but returns display text depending on the
   * result returned by getNullability.
   * @return proper nullability string
   */
   public String getNullabilityAsString() {
     String result = "";
     switch (getNullability()) {
       case DatabaseMetaData.columnNoNulls:
         result = Res.emptyString;
         break;

       case DatabaseMetaData.columnNullable:
         result = Res.yesText;
         break;

       default:
         result = Res.unknownText;
     }
     return result;
  }

  /**
   * Returns a string indicating if the column value may be null:
   * (NULL) for columnNullable, (NOT NULL) for columnNoNulls, and the
   * unknown text otherwise.
   */
  public String getNullabilityAsSql() {
    String result = "";
    switch (getNullability()) {
      case DatabaseMetaData.columnNoNulls:
        result = "(NOT NULL)";
        break;

      case DatabaseMetaData.columnNullable:
        result = "(NULL)";
        break;

      default:
        result = Res.unknownText;
    }
    return result;
  }

  void setNullability(int nullability) {
    this.nullability = nullability;
  }

  /**
   * @return the nullability from java.sql.DatabaseMetaData
   */
  public int getNullability() {
    return nullability;
  }

  void setDefaultValue(String defaultValue) {
    this.defaultValue = defaultValue;
  }

  /**
   * @return the column's default value
   */
  public String getDefaultValue() {
    return defaultValue;
  }

  public void setSqlType(int sqlType) {
    this.sqlType = sqlType;
  }

  /**
   * @return this type of an object in java.sql.Types
   */
  public int getSqlType() {
    return sqlType;
  }

  void setNativeType(String nativeType) {
    this.nativeType = nativeType;
  }

  /**
   * @return the native type name of the column
   */
  public String getNativeType() {
    return nativeType;
  }

  void setDecimalLength(int decimalLength) {
    this.decimalLength = decimalLength;
  }

  /**
   * @return this ColumnInfo's number of decimal digits
   */
  public int getDecimalLength() {
    return decimalLength;
  }

  public void setLength(int length) {
    this.length = length;
  }

  /**
   * @return this ColumnInfo's length
   */
  public int getLength() {
    return length;
  }

  void setCaseSensitiveSortable(boolean caseSensitiveSortable) {
    this.caseSensitiveSortable = caseSensitiveSortable;
  }

  /**
   * @return whether this is a case sensitive column
   */
  public boolean isCaseSensitiveSortable() {
    return caseSensitiveSortable;
  }

  void setDescendingSortable(boolean descendingSortable) {
    this.descendingSortable = descendingSortable;
  }

  /**
   * @return whether we can sort descending on this column.
   */
  public boolean isDescendingSortable() {
    return descendingSortable;
  }

  void setAscendingSortable(boolean ascendingSortable) {
    this.ascendingSortable = ascendingSortable;
  }

  public boolean isAscendingSortable() {
    return ascendingSortable;
  }

  public String getQualifiedCatalogSchemaTableAndColumnName() {
    SqlTree sqlTree = new SqlTree();
    Database db = tableInfo.getDatabaseInfo().getDatabase();
    sqlTree.setDatabase(db);

    SqlTableInfo table = new SqlTableInfo(tableInfo.getTableName(),
                                          tableInfo.getSchema(),
                                          tableInfo.getCatalog(),
                                          null);

    SqlColumnInfo columnInfo = new SqlColumnInfo(columnName,
                                                 null,
                                                 table,
                                                 false);

    sqlTree.addColumn(columnInfo, -1);

    String sqlString = sqlTree.generateSql();
    int fromIndex = sqlString.toLowerCase().indexOf(" from ");
    String selectPrefix = "select ";
    if (sqlString.length() > selectPrefix.length() && fromIndex > selectPrefix.length()) {
      return sqlString.substring(selectPrefix.length(), fromIndex);
    }
    // otherwise fall back to the qualified table name plus the column name
    return tableInfo.getQualifiedCatalogSchemaTableName() + "." +
        tableInfo.quoteIdentifierIfNeedBe(getColumnName());
  }

  /**
   * @return the catalog.schema.table.column name for this column
   */
  public String getCatalogSchemaTableAndColumnName() {
    return tableInfo.getCatalogSchemaTableName() + "." + getColumnName();
  }

  /**
   * @return the table.column name for this column
   */
  public String getTableAndColumnName() {
    return tableInfo.getTableName() + '.' + getColumnName();
  }

  public void setColumnName(String columnName) {
    this.columnName = columnName;
  }

  /**
   * @return the column name
   */
  public String getColumnName() {
    return columnName;
  }

  /**
   * @return table this column is from
   */
  public TableInfo getTableInfo() {
    return tableInfo;
  }

  public DatabaseInfo getDatabaseInfo() {
    return tableInfo.getDatabaseInfo();
  }

  /**
   * @param tableInfo set this ColumnInfo's tableInfo
   */
  public ColumnInfo(TableInfo tableInfo) {
    nullability = DatabaseMetaData.columnNullableUnknown;
    this.tableInfo = tableInfo;
  }
}
