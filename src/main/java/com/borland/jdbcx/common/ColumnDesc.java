/*
 * Holds a column's name, type and constraint array.
 */
package com.borland.jdbcx.common;

public class ColumnDesc {
  ColumnConstraint[] constraints;
  ColumnType columnType;
  String name;

  public void setColumnConstraints(ColumnConstraint[] value)
  {
    constraints = value;
  }
  public ColumnConstraint[] getColumnConstraints()
  {
    return constraints;
  }
  public void setColumnType(ColumnType value)
  {
    columnType = value;
  }
  public ColumnType getColumnType()
  {
    return columnType;
  }
  public void setName(String value)
  {
    name = value;
  }
  public String getName()
  {
    return name;
  }
  /**
   * Leaves name, type and constraints null until the setters run.
   */
  public ColumnDesc()
  {
    constraints = null;
    columnType = null;
  }
  /**
   * Stores the constraints array reference as given, without copying it.
   */
  public ColumnDesc(String name, ColumnType columnType, ColumnConstraint[] constraints)
  {
    this.name = name;
    this.columnType = columnType;
    this.constraints = constraints;
  }
}
