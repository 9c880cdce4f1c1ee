package com.borland.jdbcx.common;

import com.borland.datastore.sql.SqlDialect;
import com.borland.dx.sql.dataset.Database;

import java.util.Vector;

/**
 * Builds a SELECT statement of one table, with its identifiers quoted where the database needs it.
 */
public class SqlTree {
  private Database database;
  private SqlTableInfo table;
  private Vector columns = new Vector();

  public void setDatabase(Database database) {
    this.database = database;
  }

  /** SELECT * of that table */
  public void makeSelectStar(SqlTableInfo table) {
    this.table = table;
    columns.removeAllElements();
  }

  /** Adds a column of the select list at position, or at the end for -1. */
  public void addColumn(SqlColumnInfo column, int position) {
    if (table == null) {
      table = column.getSqlTableInfo();
    }
    columns.insertElementAt(column, position < 0 ? columns.size() : position);
  }

  public String generateSql() {
    SqlDialect dialect = MakeSqlDialect.getSqlDialect(database);
    String tableName = qualify(dialect, table);
    StringBuffer sql = new StringBuffer("SELECT ");
    for (int i = 0; i < columns.size(); i++) {
      SqlColumnInfo column = (SqlColumnInfo) columns.elementAt(i);
      if (i > 0) {
        sql.append(", ");
      }
      if (column.isCalculatedField()) {
        sql.append(column.toString());
      }
      else {
        sql.append(qualify(dialect, column.getSqlTableInfo())).append('.').append(quote(dialect, column.getColumnExpression()));
      }
    }
    if (columns.isEmpty()) {
      sql.append('*');
    }
    return sql.append(" FROM ").append(tableName).toString();
  }

  private String qualify(SqlDialect dialect, SqlTableInfo tableInfo) {
    String name = quote(dialect, tableInfo.getTable());
    if (tableInfo.getSchema().length() > 0) {
      name = quote(dialect, tableInfo.getSchema()) + "." + name;
    }
    if (Preferences.getGenerateCatalog() && tableInfo.getCatalog().length() > 0) {
      name = quote(dialect, tableInfo.getCatalog()) + "." + name;
    }
    return name;
  }

  /** Quotes an identifier that is not valid unquoted, or whose lower case the database would fold. */
  private String quote(SqlDialect dialect, String identifier) {
    if (dialect == null || identifier.length() == 0) {
      return identifier;
    }
    int style = dialect.getIdentifierStyle();
    if (dialect.isValidIdentifier(identifier) && !((style == 1 || style == 3) && !identifier.equals(identifier.toUpperCase()))) {
      return identifier;
    }
    try {
      String quote = database.getMetaData().getIdentifierQuoteString();
      return quote + identifier + quote;
    }
    catch (Exception e) {
      return identifier;
    }
  }
}
