// Stand-in for the missing library class com.borland.dx.sql.dataset.QueryDataSet, written from this program's calls.
package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.StorageDataSet;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * The rows of a query, held in memory. With setMetaDataUpdate(non-zero) and a query whose columns
 * come from one table, the rows can be edited, inserted and deleted, and saveChanges writes them
 * back with INSERT, UPDATE and DELETE statements whose values are parameters; rows are found by
 * the primary key, or by all their original values where the table has none (or the query lacks
 * a key column).
 */
public class QueryDataSet extends StorageDataSet {
  private QueryDescriptor query;
  private int metaDataUpdate;
  /** Quoted table name, or null when the rows cannot be saved. */
  private String table;
  /** Per column: quoted name in the table (null for a computed column), SQL type, key flag. */
  private String[] names;
  private int[] sqlTypes;
  private boolean[] keys;

  public void setQuery(QueryDescriptor query) {
    this.query = query;
  }

  /** 0 = read-only; 31 (any other value) = find the table and key so that edits can be saved. */
  public void setMetaDataUpdate(int metaDataUpdate) {
    this.metaDataUpdate = metaDataUpdate;
  }

  public boolean isEditable() {
    return super.isEditable() && metaDataUpdate != 0 && table != null;
  }

  /** Runs the query when the descriptor says so; otherwise opens with the rows held. */
  public void open() {
    if (!isOpen() && query != null && query.executeOnOpen) {
      executeQuery();
    }
    else {
      super.open();
    }
  }

  /** Runs the query and loads all its rows, dropping any unsaved change; the first row is current. */
  public void executeQuery() {
    if (query == null) {
      throw new DataSetException("No query");
    }
    Connection connection = query.database.openJdbcConnection();
    try (Statement statement = connection.createStatement(); ResultSet rs = statement.executeQuery(query.query)) {
      table = null;
      if (metaDataUpdate != 0) {
        try {
          findTable(connection.getMetaData(), rs.getMetaData());
        }
        catch (SQLException e) {
          table = null; // the driver cannot tell the table or key: the rows stay read-only
        }
      }
      load(rs);
    }
    catch (SQLException e) {
      throw Database.wrap(e);
    }
  }

  /** Runs the query again; unsaved changes are lost. */
  public void refresh() {
    executeQuery();
  }

  /** Sets table, names, sqlTypes and keys when the columns come from one table. */
  private void findTable(DatabaseMetaData dmd, ResultSetMetaData md) throws SQLException {
    int count = md.getColumnCount();
    String quote = dmd.getIdentifierQuoteString();
    quote = quote == null || quote.trim().isEmpty() ? "" : quote.trim();
    names = new String[count];
    sqlTypes = new int[count];
    keys = new boolean[count];
    String catalog = null, schema = null, name = null;
    for (int i = 0; i < count; i++) {
      sqlTypes[i] = md.getColumnType(i + 1);
      String t = md.getTableName(i + 1);
      if (t == null || t.isEmpty()) {
        continue;
      }
      if (name == null) {
        catalog = md.getCatalogName(i + 1);
        schema = md.getSchemaName(i + 1);
        name = t;
      }
      else if (!name.equals(t) || !String.valueOf(schema).equals(String.valueOf(md.getSchemaName(i + 1)))) {
        return; // columns of several tables
      }
      names[i] = quote(quote, md.getColumnName(i + 1));
    }
    if (name == null) {
      return;
    }
    Set<String> primaryKey = new HashSet<>();
    try (ResultSet rs = dmd.getPrimaryKeys(orNull(catalog), orNull(schema), name)) {
      while (rs.next()) {
        primaryKey.add(quote(quote, rs.getString("COLUMN_NAME")));
      }
    }
    Set<String> found = new HashSet<>();
    for (int i = 0; i < count; i++) {
      keys[i] = names[i] != null && primaryKey.contains(names[i]);
      if (keys[i]) {
        found.add(names[i]);
      }
    }
    boolean usable = !primaryKey.isEmpty() && found.equals(primaryKey);
    if (!usable) {
      // no usable key: rows are found by all their original values that can be compared
      for (int i = 0; i < count; i++) {
        keys[i] = names[i] != null && !Arrays.asList(Types.BINARY, Types.VARBINARY, Types.LONGVARBINARY, Types.BLOB,
            Types.CLOB, Types.NCLOB, Types.LONGVARCHAR, Types.LONGNVARCHAR).contains(sqlTypes[i]);
        usable |= keys[i];
      }
    }
    if (!usable) {
      return;
    }
    table = (orNull(schema) == null ? "" : quote(quote, schema) + ".") + quote(quote, name);
  }

  private static String orNull(String s) {
    return s == null || s.isEmpty() ? null : s;
  }

  private static String quote(String quote, String name) {
    return quote.isEmpty() ? name : quote + name.replace(quote, quote + quote) + quote;
  }

  /**
   * Posts a pending change, then writes the deleted, changed and inserted rows to the table (in one
   * transaction when the database uses transactions). A database error is thrown as a
   * DataSetException; in a transaction nothing is written then, otherwise the rows written before
   * the error stay saved.
   */
  public void saveChanges() {
    post();
    if (table == null) {
      return; // read-only: nothing can have changed
    }
    Connection connection = query.database.openJdbcConnection();
    boolean transaction = query.database.useTransactions;
    List<Row> done = new ArrayList<>();
    try {
      boolean autoCommit = connection.getAutoCommit();
      if (transaction) {
        connection.setAutoCommit(false);
      }
      try {
        writeChanges(connection, transaction ? done : null);
        if (transaction) {
          connection.commit();
          done.forEach(this::markSaved);
        }
      }
      catch (SQLException | RuntimeException e) {
        if (transaction) {
          connection.rollback();
        }
        throw e;
      }
      finally {
        if (transaction) {
          connection.setAutoCommit(autoCommit);
        }
      }
    }
    catch (SQLException e) {
      throw Database.wrap(e);
    }
  }

  /** Writes every change; each written row is marked saved at once, or added to done when given. */
  private void writeChanges(Connection connection, List<Row> done) throws SQLException {
    List<Row> changed = new ArrayList<>(deletedRows);
    for (Row row : rows) {
      if (row.original == null || !Arrays.deepEquals(row.values, row.original)) {
        changed.add(row);
      }
    }
    for (Row row : changed) {
      List<Object> values = new ArrayList<>();
      List<Integer> types = new ArrayList<>();
      if (deletedRows.contains(row)) {
        execute(connection, "DELETE FROM " + table + where(row, values, types), values, types, true);
      }
      else {
        StringBuilder columns = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
          boolean write = row.original == null ? row.values[i] != null : !Objects.deepEquals(row.values[i], row.original[i]);
          if (names[i] != null && write) {
            columns.append(columns.length() == 0 ? "" : ", ").append(names[i]).append(row.original == null ? "" : " = ?");
            values.add(row.values[i]);
            types.add(sqlTypes[i]);
          }
        }
        if (row.original == null) {
          String marks = String.join(", ", Collections.nCopies(values.size(), "?"));
          execute(connection, "INSERT INTO " + table + " (" + columns + ") VALUES (" + marks + ")", values, types, false);
        }
        else if (columns.length() > 0) {
          execute(connection, "UPDATE " + table + " SET " + columns + where(row, values, types), values, types, true);
        }
      }
      if (done != null) {
        done.add(row);
      }
      else {
        markSaved(row);
      }
    }
  }

  private void markSaved(Row row) {
    if (!deletedRows.remove(row)) {
      row.original = row.values.clone();
    }
  }

  /** " WHERE ..." on the key columns' original values, adding them to values and types. */
  private String where(Row row, List<Object> values, List<Integer> types) {
    StringBuilder sql = new StringBuilder();
    for (int i = 0; i < names.length; i++) {
      if (keys[i]) {
        sql.append(sql.length() == 0 ? " WHERE " : " AND ").append(names[i]);
        if (row.original[i] == null) {
          sql.append(" IS NULL");
        }
        else {
          sql.append(" = ?");
          values.add(row.original[i]);
          types.add(sqlTypes[i]);
        }
      }
    }
    return sql.toString();
  }

  private static void execute(Connection connection, String sql, List<Object> values, List<Integer> types, boolean oneRow) throws SQLException {
    try (PreparedStatement statement = connection.prepareStatement(sql)) {
      for (int i = 0; i < values.size(); i++) {
        if (values.get(i) == null) {
          statement.setNull(i + 1, types.get(i));
        }
        else {
          statement.setObject(i + 1, values.get(i), types.get(i));
        }
      }
      if (statement.executeUpdate() == 0 && oneRow) {
        throw new DataSetException("The row was not found in the table; it may have been changed or deleted since it was read");
      }
    }
  }
}
