package com.borland.jdbcx.metadata;

import java.util.Vector;

public class TableGroupInfo
 implements StatusMessage, Loadable, GetDatabase, RefreshMetaData {
  private String statusMessage = null;
  private volatile boolean loaded = false;
  private DatabaseInfo databaseInfo;
  private String groupName;
  private String jdbcTableGroup;
  private Vector tableInfos = new Vector();

  public void clearStatusMessage() {
    this.statusMessage = null;
  }

  public void setStatusMessage(String paramString) {
    this.statusMessage = paramString;
  }

  public boolean isOKToRefresh() {
    return true;
  }

  public void refresh() {
    this.tableInfos.removeAllElements();
    this.loaded = false;
    load();
  }

  public TableInfo getTableInfo(int paramInt) {
    return (TableInfo)this.tableInfos.elementAt(paramInt);
  }

  public Vector getTableInfos() {
    waitUntilLoaded();
    return this.tableInfos;
  }

  public void addTableInfo(TableInfo paramTableInfo) {
    this.tableInfos.addElement(paramTableInfo);
  }

  public DatabaseInfo getDatabaseInfo() {
    return this.databaseInfo;
  }

  public String getJdbcTableGroup() {
    return this.jdbcTableGroup;
  }

  public String toString() {
    return (this.statusMessage == null) ? this.groupName : this.statusMessage;
  }

  public boolean isViewsGroup() {
    return this.jdbcTableGroup.equals("VIEW");
  }

  public boolean isUserTablesGroup() {
    return this.jdbcTableGroup.equals("TABLE");
  }

  public synchronized void load() {
    if (!this.loaded) {
      this.loaded = true;
      getDatabaseInfo().getJDBCExplorerMetaData().loadTables(this);
    }
  }

  public void waitUntilLoaded() {
    load();
  }

  public boolean isLoaded() {
    return this.loaded;
  }

  public TableGroupInfo(String paramString, DatabaseInfo paramDatabaseInfo) {
    this.databaseInfo = paramDatabaseInfo;
    if (paramString.equals("TABLE")) {
      this.groupName = Res.tablesText;
    } else if (paramString.equals("VIEW")) {
      this.groupName = Res.viewsText;
    } else if (paramString.equals("SYNONYM")) {
      this.groupName = Res.synonymsText;
    } else if (paramString.equals("SYSTEM TABLE")) {
      this.groupName = Res.systemTablesText;
    } else if (paramString.equals("GLOBAL TEMPORARY")) {
      this.groupName = Res.globalTemporaryText;
    } else if (paramString.equals("LOCAL TEMPORARY")) {
      this.groupName = Res.localTemporaryText;
    } else if (paramString.equals("ALIAS")) {
      this.groupName = Res.aliasText;
    } else {
      this.groupName = paramString;
    }
    this.jdbcTableGroup = paramString;
  }
}
