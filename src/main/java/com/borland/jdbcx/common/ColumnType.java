/*
 * Immutable column type: a name, precision and scale, and flags for whether each applies.
 */
package com.borland.jdbcx.common;

public class ColumnType {
  boolean hasScale;
  boolean hasPrecision;
  int scale;
  int precision;
  String name;

  public boolean getHasScale()
  {
    return hasScale;
  }
  public boolean getHasPrecision()
  {
    return hasPrecision;
  }
  public int getScale()
  {
    return scale;
  }
  public int getPrecision()
  {
    return precision;
  }
  public String getName()
  {
    return name;
  }
  /**
   * Only this package-private form can clear hasPrecision or hasScale. Every public constructor
   * sets both flags true and defaults a missing precision or scale to 0, so ColumnType(n, 10)
   * gives precision 10 and scale 0.
   */
  ColumnType(String name, int precision, int scale, boolean hasPrecision, boolean hasScale)
  {
    this.name = name;
    this.precision = precision;
    this.scale = scale;
    this.hasPrecision = hasPrecision;
    this.hasScale = hasScale;
  }
  public ColumnType(String name, int precision, int scale)
  {
    this(name, precision, scale, true, true);
  }
  public ColumnType(String name, int precision)
  {
    this(name, precision, 0, true, true);
  }
  public ColumnType(String name)
  {
    this(name, 0, 0, true, true);
  }
}
