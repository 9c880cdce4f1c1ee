// Stand-in for the missing library class com.borland.dx.sql.dataset.ProcedureDataSet, written from this program's calls.
package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.StorageDataSet;
import java.sql.CallableStatement;
import java.sql.SQLException;

/** The rows of the first result set of a stored procedure call, held in memory. */
public class ProcedureDataSet extends StorageDataSet {
  private ProcedureDescriptor procedure;

  public void setProcedure(ProcedureDescriptor procedure) {
    this.procedure = procedure;
  }

  /** Calls the procedure when the descriptor says so and loads its first result set. */
  public void open() {
    if (isOpen() || procedure == null || !procedure.executeOnOpen) {
      super.open();
      return;
    }
    String text = procedure.procedure.trim();
    String call = text.startsWith("{") ? text : "{call " + text + (text.contains("(") ? "}" : "()}");
    try (CallableStatement statement = procedure.database.openJdbcConnection().prepareCall(call)) {
      boolean isResultSet = statement.execute();
      while (!isResultSet && statement.getUpdateCount() != -1) {
        isResultSet = statement.getMoreResults();
      }
      if (!isResultSet) {
        throw new DataSetException("The procedure returned no result set: " + procedure.procedure);
      }
      load(statement.getResultSet());
    }
    catch (SQLException e) {
      throw Database.wrap(e);
    }
  }
}
