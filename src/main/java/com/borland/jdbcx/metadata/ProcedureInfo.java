package com.borland.jdbcx.metadata;

public class ProcedureInfo implements GetDatabase, Loadable, StatusMessage {
  private String name;
  private String remarks;
  private String schema;
  private String catalog;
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

  public void setStatusMessage(String paramString) {
    statusMessage = paramString;
  }

  public void waitUntilLoaded() {
    load();
  }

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

  public void addParameter(ProcedureParameterInfo paramProcedureParameterInfo) {
    synchronized (this) {
      int i = parameters.length + 1;
      ProcedureParameterInfo arrayOfProcedureParameterInfo[] = new ProcedureParameterInfo[i];
      for (int j = 0; j < i - 1; j++) {
        arrayOfProcedureParameterInfo[j] = parameters[j];
      }
      arrayOfProcedureParameterInfo[i - 1] = paramProcedureParameterInfo;
      parameters = arrayOfProcedureParameterInfo;
    }
  }

  public ProcedureParameterInfo[] getParameters() {
    return parameters;
  }

  public DatabaseInfo getDatabaseInfo() {
    return databaseInfo;
  }

  public boolean isTextKnown() {
    if (!textKnown) {
      textKnown = true;
      String str = databaseInfo.getDatabaseProductName().toLowerCase();
      textAvailable = (str.equals("interbase") || str.equals("oracle"));
    }
    return textAvailable;
  }

  public String getText() {
    return text;
  }

  public void setText(String paramString) {
    text = paramString;
  }

  public void setProcedureType(String paramString) {
    procedureType = paramString;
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

  public ProcedureInfo(String paramString1, String paramString2, String paramString3, String paramString4, DatabaseInfo paramDatabaseInfo) {
    loaded = false;
    statusMessage = null;
    name = paramString1;
    schema = (paramString2 == null) ? "" : paramString2;
    catalog = (paramString3 == null) ? "" : paramString3;
    remarks = (paramString4 == null) ? "" : paramString4;
    databaseInfo = paramDatabaseInfo;
  }
}
