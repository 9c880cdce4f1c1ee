/*
 * Named value held in a Variant, with an optional array of allowed choices that starts out null.
 */
package com.borland.jdbcx.common;

import com.borland.dx.dataset.Variant;

public class ColumnConstraint {
  Object[] choices;
  Variant value;
  String name;

  public String getStringValue()
  {
    return value.getString();
  }
  public boolean getBooleanValue()
  {
    return value.getBoolean();
  }
  public boolean isString()
  {
    return value.getType() == Variant.STRING;
  }
  public boolean isBoolean()
  {
    return value.getType() == Variant.BOOLEAN;
  }
  public Object[] getChoices()
  {
    return choices;
  }
  public void setChoices(Object[] value)
  {
    choices = value;
  }
  public Variant getValue()
  {
    return value;
  }
  public String getName()
  {
    return name;
  }
  /**
   * Keeps the given Variant as passed, so for other types isString and isBoolean can both be
   * false.
   */
  public ColumnConstraint(String name, Variant value)
  {
    choices = null;
    this.name = name;
    this.value = value;
  }
  /**
   * Wraps the primitive in a new Variant of the matching type, so isBoolean or isString reports
   * true for it.
   */
  public ColumnConstraint(String name, boolean value)
  {
    choices = null;
    this.name = name;
    this.value = new Variant(Variant.BOOLEAN);
    this.value.setBoolean(value);
  }
  public ColumnConstraint(String name, String value)
  {
    choices = null;
    this.name = name;
    this.value = new Variant(Variant.STRING);
    this.value.setString(value);
  }
}
