package com.borland.jdbcx.common;

/**
 * A column of a group by clause, with the alias of its table
 */
public class GroupByInfo {
  private String columnName;
  private String tableAlias;

  public GroupByInfo (String columnName, String tableAlias) {
    this.columnName = columnName;
    this.tableAlias = tableAlias;
  }
}
