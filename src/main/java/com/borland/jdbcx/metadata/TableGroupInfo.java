/*
 * Groups the tables of one JDBC table type for a database. Known types get a localized label, and
 * the raw type string is kept for checks. load marks the group loaded and asks the explorer
 * metadata to load tables for it, and those tables arrive through addTableInfo. refresh empties
 * the list and resets the flag, then loads again. getTableInfos loads first, while getTableInfo
 * reads the current list without loading.
 */
package com.borland.jdbcx.metadata;

import java.util.Vector;

public class TableGroupInfo
 implements StatusMessage, Loadable, GetDatabase, RefreshMetaData {
  private String statusMessage = null;
  /**
   * volatile so that isLoaded, which is not synchronized, sees the flag set inside load.
   */
  private volatile boolean loaded = false;
  private DatabaseInfo databaseInfo;
  private String groupName;
  private String jdbcTableGroup;
  private Vector tableInfos = new Vector();

  public void clearStatusMessage() {
    this.statusMessage = null;
  }

  public void setStatusMessage(String statusMessage) {
    this.statusMessage = statusMessage;
  }

  public boolean isOKToRefresh() {
    return true;
  }

  /**
   * The list is emptied before reloading so the loader's additions do not duplicate earlier
   * entries.
   */
  public void refresh() {
    this.tableInfos.removeAllElements();
    this.loaded = false;
    load();
  }

  public TableInfo getTableInfo(int index) {
    return (TableInfo)this.tableInfos.elementAt(index);
  }

  public Vector getTableInfos() {
    waitUntilLoaded();
    return this.tableInfos;
  }

  public void addTableInfo(TableInfo tableInfo) {
    this.tableInfos.addElement(tableInfo);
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

  /**
   * These compare the raw type string, so they stay correct whatever the localized label says.
   */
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

  /**
   * Matching is exact and case-sensitive; an unlisted type such as "MATERIALIZED VIEW" is used as
   * its own label.
   */
  public TableGroupInfo(String tableType, DatabaseInfo databaseInfo) {
    this.databaseInfo = databaseInfo;
    if (tableType.equals("TABLE")) {
      this.groupName = Res.tablesText;
    } else if (tableType.equals("VIEW")) {
      this.groupName = Res.viewsText;
    } else if (tableType.equals("SYNONYM")) {
      this.groupName = Res.synonymsText;
    } else if (tableType.equals("SYSTEM TABLE")) {
      this.groupName = Res.systemTablesText;
    } else if (tableType.equals("GLOBAL TEMPORARY")) {
      this.groupName = Res.globalTemporaryText;
    } else if (tableType.equals("LOCAL TEMPORARY")) {
      this.groupName = Res.localTemporaryText;
    } else if (tableType.equals("ALIAS")) {
      this.groupName = Res.aliasText;
    } else {
      this.groupName = tableType;
    }
    this.jdbcTableGroup = tableType;
  }
}
