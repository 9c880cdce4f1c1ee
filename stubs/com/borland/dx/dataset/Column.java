// Stand-in for the missing library class com.borland.dx.dataset.Column, written from this program's calls.
package com.borland.dx.dataset;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Definition of one data set column: name, caption, data type (a Variant type), width, visibility. */
public class Column {
  private String columnName;
  private String caption;
  private int dataType = Variant.STRING;
  private int width = 75;
  private boolean hidden;
  /** Iterated over a snapshot, so listeners may remove themselves while told. */
  final List<ColumnChangeListener> listeners = new CopyOnWriteArrayList<>();

  public String getColumnName() {
    return columnName;
  }

  public void setColumnName(String columnName) {
    this.columnName = columnName;
  }

  /** The header text; the column name when no caption was set. */
  public String getCaption() {
    return caption != null ? caption : columnName;
  }

  public void setCaption(String caption) {
    this.caption = caption;
  }

  public int getDataType() {
    return dataType;
  }

  public void setDataType(int dataType) {
    this.dataType = dataType;
  }

  public int getWidth() {
    return width;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  public void setHidden(boolean hidden) {
    this.hidden = hidden;
  }

  /** 0 hides the column; any other value shows it. */
  public void setVisible(int visible) {
    hidden = visible == 0;
  }

  /** True when the column is kept out of grids. */
  public boolean isHidden() {
    return hidden;
  }

  public void addColumnChangeListener(ColumnChangeListener listener) {
    listeners.add(listener);
  }

  /** The value in this column's type: Strings are parsed for INT and BOOLEAN columns. */
  Object convert(Object value) {
    if (value == null || dataType == Variant.OBJECT || dataType == Variant.BINARY) {
      return value;
    }
    String s = value.toString().trim();
    switch (dataType) {
      case Variant.STRING:
        return value.toString();
      case Variant.INT:
        try {
          return value instanceof Number ? ((Number) value).intValue() : s.isEmpty() ? null : Integer.valueOf(s);
        }
        catch (NumberFormatException e) {
          throw new DataSetException("Not a whole number: " + s, e);
        }
      case Variant.BOOLEAN:
        return value instanceof Boolean ? value : s.isEmpty() ? null : Boolean.valueOf(s);
      default:
        return value;
    }
  }
}
