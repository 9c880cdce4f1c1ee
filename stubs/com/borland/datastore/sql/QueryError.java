// Stand-in for the missing com.borland.datastore.sql library, written from this program's calls.
package com.borland.datastore.sql;

/** An error in a SQL text, at a 1-based line and column of it. */
public class QueryError extends Exception {
  private final int lineNumber, columnNumber;

  public QueryError(String message, int lineNumber, int columnNumber) {
    super(message);
    this.lineNumber = lineNumber;
    this.columnNumber = columnNumber;
  }

  public int getLineNumber() {
    return lineNumber;
  }

  public int getColumnNumber() {
    return columnNumber;
  }
}
