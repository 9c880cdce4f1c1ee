// Stand-in for the missing library class com.borland.dx.dataset.StorageDataSet, written from this program's calls.
package com.borland.dx.dataset;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/** A data set that holds its columns and rows in memory, in insertion order. */
public class StorageDataSet extends DataSet {

  /** One row; original holds the values as read from (or saved to) a database, null for a new row. */
  protected static class Row {
    public final long id;
    public Object[] values;
    public Object[] original;

    Row(long id, Object[] values, Object[] original) {
      this.id = id;
      this.values = values;
      this.original = original;
    }
  }

  Column[] columns = new Column[0];
  protected final List<Row> rows = new ArrayList<>();
  /** Rows read from a database and deleted since, until the deletes are saved. */
  protected final List<Row> deletedRows = new ArrayList<>();
  private long nextId;
  boolean readOnly;

  StorageDataSet storage() {
    return this;
  }

  Row newRow(Object[] values, Object[] original) {
    return new Row(nextId++, values, original);
  }

  void forget(Row row) {
    if (row.original != null) {
      deletedRows.add(row);
    }
  }

  /** Replaces the columns (the same Column objects are kept) and drops all rows. */
  public void setColumns(Column[] columns) {
    this.columns = columns.clone();
    rows.clear();
    deletedRows.clear();
    editRow = null;
    inserting = false;
    current = -1;
    fireDataChanged();
  }

  public void setReadOnly(boolean readOnly) {
    this.readOnly = readOnly;
  }

  /**
   * Replaces the rows with those of resultSet and opens the data set on the first row. The columns
   * come from its metadata, unless the current ones have the same names.
   */
  protected void load(ResultSet resultSet) {
    try {
      ResultSetMetaData md = resultSet.getMetaData();
      int count = md.getColumnCount();
      boolean same = count == columns.length;
      for (int i = 0; same && i < count; i++) {
        same = md.getColumnLabel(i + 1).equals(columns[i].getColumnName());
      }
      if (!same) {
        columns = new Column[count];
        for (int i = 0; i < count; i++) {
          columns[i] = new Column();
          columns[i].setColumnName(md.getColumnLabel(i + 1));
          columns[i].setDataType(typeOf(md.getColumnType(i + 1)));
        }
      }
      rows.clear();
      deletedRows.clear();
      editRow = null;
      inserting = false;
      while (resultSet.next()) {
        Object[] values = new Object[count];
        for (int i = 0; i < count; i++) {
          values[i] = read(resultSet, i + 1, columns[i].getDataType());
        }
        rows.add(newRow(values, values.clone()));
      }
    }
    catch (SQLException e) {
      throw new DataSetException(e.getMessage(), e);
    }
    open = true;
    current = rows.isEmpty() ? -1 : 0;
    fireNavigated();
    fireDataChanged();
  }

  /** The Variant type for a java.sql.Types code. */
  static int typeOf(int sqlType) {
    switch (sqlType) {
      case Types.CHAR: case Types.VARCHAR: case Types.LONGVARCHAR: case Types.CLOB:
      case Types.NCHAR: case Types.NVARCHAR: case Types.LONGNVARCHAR: case Types.NCLOB:
        return Variant.STRING;
      case Types.INTEGER: case Types.SMALLINT: case Types.TINYINT:
        return Variant.INT;
      case Types.BOOLEAN: case Types.BIT:
        return Variant.BOOLEAN;
      case Types.BINARY: case Types.VARBINARY: case Types.LONGVARBINARY: case Types.BLOB:
        return Variant.BINARY;
      default:
        return Variant.OBJECT;
    }
  }

  private static Object read(ResultSet rs, int index, int type) throws SQLException {
    Object value;
    switch (type) {
      case Variant.STRING:
        return rs.getString(index);
      case Variant.BINARY:
        return rs.getBytes(index);
      case Variant.INT:
        value = rs.getInt(index);
        break;
      case Variant.BOOLEAN:
        value = rs.getBoolean(index);
        break;
      default:
        value = rs.getObject(index);
    }
    return rs.wasNull() ? null : value;
  }
}
