package com.borland.jdbcx.metadata;

public class ProcedureGroupInfo implements StatusMessage, Loadable, GetDatabase {
  private String statusMessage;
  private ProcedureInfo procedureInfos[] = new ProcedureInfo[0];
  private boolean loaded;
  private DatabaseInfo databaseInfo;

  public void clearStatusMessage() {
    statusMessage = null;
  }

  public void setStatusMessage(String paramString) {
    statusMessage = paramString;
  }

  public void setLoaded(boolean paramBoolean) {
    loaded = paramBoolean;
  }

  public synchronized void load() {
    if (!loaded) {
      loaded = true;
      getDatabaseInfo().getJDBCExplorerMetaData().loadProcedures();
    }
  }

  public void waitUntilLoaded() {
    load();
  }

  public boolean isLoaded() {
    return loaded;
  }

  public String toString() {
    return (statusMessage == null) ? Res.proceduresText : statusMessage;
  }

  public ProcedureInfo getProcInfo(int paramInt) {
    return procedureInfos[paramInt];
  }

  public int getProcInfosSize() {
    return procedureInfos.length;
  }

  public void setProcedureInfos(ProcedureInfo paramArrayOfProcedureInfo[]) {
    procedureInfos = paramArrayOfProcedureInfo;
  }

  public ProcedureInfo[] getProcedureInfos() {
    waitUntilLoaded();
    return procedureInfos;
  }

  public DatabaseInfo getDatabaseInfo() {
    return databaseInfo;
  }

  public ProcedureGroupInfo(DatabaseInfo paramDatabaseInfo) {
    loaded = false;
    statusMessage = null;
    databaseInfo = paramDatabaseInfo;
  }
}
