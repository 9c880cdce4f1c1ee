/*
 * Describes one stored procedure and loads its parameters lazily. load() sets its flag, then asks
 * the database's explorer metadata to load parameters for this procedure, and those parameters
 * arrive through addParameter. Null schema, catalog and remarks given to the constructor become
 * empty strings. Whether procedure text is available is decided once from the database product
 * name. toString shows a status message when one is set, otherwise the name.
 */
package com.borland.jdbcx.metadata;

public class ProcedureInfo implements GetDatabase, Loadable, StatusMessage {
  private String name;
  private String remarks;
  private String schema;
  private String catalog;
  /**
   * Empty until setText supplies the procedure text.
   */
  private String text = "";
  private String statusMessage;
  private String procedureType = "";
  private boolean loaded;
  private boolean textKnown = false;
  private boolean textAvailable;
  private ProcedureParameterInfo parameters[] = new ProcedureParameterInfo[0];
  private DatabaseInfo databaseInfo;

  public void clearStatusMessage() {
    statusMessage = null;
  }

  public void setStatusMessage(String statusMessage) {
    this.statusMessage = statusMessage;
  }

  public void waitUntilLoaded() {
    load();
  }

  /**
   * The flag is set first so nested calls during the parameter load return at once instead of
   * loading again.
   */
  public void load() {
    if (!loaded) {
      loaded = true;
      getDatabaseInfo().getJDBCExplorerMetaData().loadProcedureParameters(this);
    }
  }

  public void setLoaded() {
    loaded = true;
  }

  public boolean isLoaded() {
    return loaded;
  }

  /**
   * Builds a new array one longer and swaps it in, so an array returned earlier by getParameters
   * never changes; e.g. with 2 parameters the new one lands at index 2 of a 3-slot array.
   */
  public void addParameter(ProcedureParameterInfo parameter) {
    synchronized (this) {
      int newLength = parameters.length + 1;
      ProcedureParameterInfo newParameters[] = new ProcedureParameterInfo[newLength];
      for (int j = 0; j < newLength - 1; j++) {
        newParameters[j] = parameters[j];
      }
      newParameters[newLength - 1] = parameter;
      parameters = newParameters;
    }
  }

  /**
   * Does not trigger load; call load or waitUntilLoaded first to see the parameters.
   */
  public ProcedureParameterInfo[] getParameters() {
    return parameters;
  }

  public DatabaseInfo getDatabaseInfo() {
    return databaseInfo;
  }

  /**
   * Computed on the first call and cached. The product name is lowercased and compared exactly
   * with "interbase" or "oracle", so "Oracle" gives true but "Oracle8" gives false.
   */
  public boolean isTextKnown() {
    if (!textKnown) {
      textKnown = true;
      String productName = databaseInfo.getDatabaseProductName().toLowerCase();
      textAvailable = (productName.equals("interbase") || productName.equals("oracle"));
    }
    return textAvailable;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public void setProcedureType(String procedureType) {
    this.procedureType = procedureType;
  }

  public String getProcedureType() {
    return procedureType;
  }

  public String toString() {
    return (statusMessage == null) ? getName() : statusMessage;
  }

  public String getRemarks() {
    return remarks;
  }

  public String getCatalog() {
    return catalog;
  }

  public String getSchema() {
    return schema;
  }

  public String getName() {
    return name;
  }

  public ProcedureInfo(String name, String schema, String catalog, String remarks, DatabaseInfo databaseInfo) {
    loaded = false;
    statusMessage = null;
    this.name = name;
    this.schema = (schema == null) ? "" : schema;
    this.catalog = (catalog == null) ? "" : catalog;
    this.remarks = (remarks == null) ? "" : remarks;
    this.databaseInfo = databaseInfo;
  }
}
