// Stand-in for the missing library class com.borland.dx.dataset.Variant, written from this program's calls.
package com.borland.dx.dataset;

/** A typed value; the type codes are also the column data types. */
public class Variant {
  /** Type of a null value. */
  public static final int NULL_TYPE = 0;
  public static final int BOOLEAN = 1;
  public static final int INT = 2;
  public static final int STRING = 3;
  /** Bytes (binary and BLOB columns), shown as an image by the blob viewer. */
  public static final int BINARY = 12;
  /** Any Java object. */
  public static final int OBJECT = 17;

  int type;
  Object value;

  public Variant() {
    this(NULL_TYPE);
  }

  public Variant(int type) {
    this.type = type;
  }

  public int getType() {
    return type;
  }

  public String getString() {
    return value == null ? null : value.toString();
  }

  public void setString(String value) {
    type = STRING;
    this.value = value;
  }

  public boolean getBoolean() {
    return Boolean.TRUE.equals(value);
  }

  public void setBoolean(boolean value) {
    type = BOOLEAN;
    this.value = value;
  }
}
