/*
 * Holds the procedure list of one database as a lazily filled node. The first load() marks the
 * group loaded and asks the database's explorer metadata to load procedures. getProcedureInfos
 * triggers that load before returning the array, while getProcInfo and getProcInfosSize read the
 * current array without loading. toString shows a status message if one is set, otherwise the
 * localized procedures label.
 */
package com.borland.jdbcx.metadata;

public class ProcedureGroupInfo implements StatusMessage, Loadable, GetDatabase {
  private String statusMessage;
  /**
   * Starts empty, so size and index reads work before any load has run.
   */
  private ProcedureInfo procedureInfos[] = new ProcedureInfo[0];
  private boolean loaded;
  private DatabaseInfo databaseInfo;

  public void clearStatusMessage() {
    statusMessage = null;
  }

  public void setStatusMessage(String statusMessage) {
    this.statusMessage = statusMessage;
  }

  public void setLoaded(boolean loaded) {
    this.loaded = loaded;
  }

  /**
   * The flag is set before the loader call, so a nested or later call does not start a second
   * load; if the loader fails, the group still stays marked loaded.
   */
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

  public ProcedureInfo getProcInfo(int index) {
    return procedureInfos[index];
  }

  public int getProcInfosSize() {
    return procedureInfos.length;
  }

  public void setProcedureInfos(ProcedureInfo procedureInfos[]) {
    this.procedureInfos = procedureInfos;
  }

  public ProcedureInfo[] getProcedureInfos() {
    waitUntilLoaded();
    return procedureInfos;
  }

  public DatabaseInfo getDatabaseInfo() {
    return databaseInfo;
  }

  public ProcedureGroupInfo(DatabaseInfo databaseInfo) {
    loaded = false;
    statusMessage = null;
    this.databaseInfo = databaseInfo;
  }
}
