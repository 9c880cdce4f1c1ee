// Stand-in for the missing library class com.borland.dx.sql.dataset.ProcedureDescriptor, written from this program's calls.
package com.borland.dx.sql.dataset;

/**
 * A stored procedure call of a ProcedureDataSet: database, the procedure (a name, or a whole
 * escape such as "{call p(1)}"), and whether opening the data set calls it. Every load option
 * loads all rows; the program passes no parameters.
 */
public class ProcedureDescriptor {
  final Database database;
  final String procedure;
  final boolean executeOnOpen;

  public ProcedureDescriptor(Database database, String procedure, Object parameters, boolean executeOnOpen, int loadOption) {
    this.database = database;
    this.procedure = procedure;
    this.executeOnOpen = executeOnOpen;
  }
}
