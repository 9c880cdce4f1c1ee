// Stand-in for the missing library class com.borland.dx.sql.dataset.QueryDescriptor, written from this program's calls.
package com.borland.dx.sql.dataset;

/**
 * A query of a QueryDataSet: database, SQL, and whether opening the data set runs it. Every load
 * option (0 all, 2 as needed, 4 uncached) loads all rows; the program passes no parameters.
 */
public class QueryDescriptor {
  final Database database;
  final String query;
  final boolean executeOnOpen;

  public QueryDescriptor(Database database, String query) {
    this(database, query, null, true, 0);
  }

  public QueryDescriptor(Database database, String query, Object parameters, boolean executeOnOpen, int loadOption) {
    this.database = database;
    this.query = query;
    this.executeOnOpen = executeOnOpen;
  }
}
