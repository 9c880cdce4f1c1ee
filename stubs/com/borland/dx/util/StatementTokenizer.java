// Stand-in for the missing library class com.borland.dx.util.StatementTokenizer, written from this program's calls.
package com.borland.dx.util;

import com.borland.dx.sql.dataset.Database;

/**
 * Splits an SQL script into statements at each ';' that is outside quotes ('...' and "...") and
 * comments (line comments starting with -- and block comments). A statement starts at its first
 * SQL character, so comments before it are left out; statements without SQL are skipped.
 */
public class StatementTokenizer {
  private String sql = "";
  private int position;
  /** Kept for the caller; the split does not depend on the database. */
  private Database database;

  public void setSQLString(String sql) {
    this.sql = sql;
    position = 0;
  }

  public void setDatabase(Database database) {
    this.database = database;
  }

  /** The next statement, trimmed and without its ';', or null when none is left. */
  public String nextToken() {
    int length = sql.length();
    while (position < length) {
      int start = -1;
      while (position < length && sql.charAt(position) != ';') {
        char c = sql.charAt(position);
        if (c == '\'' || c == '"') {
          int end = sql.indexOf(c, position + 1);
          start = start < 0 ? position : start;
          position = end < 0 ? length : end + 1;
        }
        else if (sql.startsWith("--", position)) {
          int end = sql.indexOf('\n', position);
          position = end < 0 ? length : end + 1;
        }
        else if (sql.startsWith("/*", position)) {
          int end = sql.indexOf("*/", position + 2);
          position = end < 0 ? length : end + 2;
        }
        else {
          start = start < 0 && !Character.isWhitespace(c) ? position : start;
          position++;
        }
      }
      int stop = position++;
      if (start >= 0) {
        return sql.substring(start, stop).trim();
      }
    }
    return null;
  }
}
