package com.borland.jdbcx.common;

import java.util.Locale;

/**
 * What a database offers to define a new table: its column types and constraints, and the
 * statement that creates the table.
 */
public interface TableDefinition {
  void createTable(String tableName, Locale locale, ColumnDesc[] columns, boolean flag) throws Exception;

  String getSQL(String tableName, ColumnDesc[] columns);

  boolean isSQLBased();

  ColumnConstraint[] getColumnConstraints();

  ColumnType[] getColumnTypes();
}
