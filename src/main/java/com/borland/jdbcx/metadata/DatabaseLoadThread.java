/*
 * Loads a database's table groups and then, depending on the bits set in its loadOnOpen mask, the
 * contents of those groups and its procedures. Between steps it checks a volatile stop flag that
 * another thread can set. If the flag is set, it resets the database and returns without marking
 * it loaded.
 */
package com.borland.jdbcx.metadata;

class DatabaseLoadThread extends Thread {
  private DatabaseInfo database;
  private volatile boolean stopRequested = false;

  public DatabaseLoadThread(DatabaseInfo database) {
    this.database = database;
  }

  public void run() {
    // An already loaded database is left untouched and counts as not stopped.
    if (database.isLoaded()) {
      return;
    }
    TableGroupInfo[] tableGroups = database.getJDBCExplorerMetaData().getTableTypes();

    if (stopRequested) {
      database.reset();
      return;
    }

    for (int i = 0; i < tableGroups.length; i++) {
      database.addTableGroup(tableGroups[i]);
    }
    // Each bit selects groups independently. With only LOAD_USER_TABLES and LOAD_VIEWS set, only
    // groups that report being user tables or views are loaded; the rest are added but stay
    // unloaded.
    boolean loadAll = (database.getLoadOnOpen() & DatabaseInfo.LOAD_ALL_TABLES) != 0;
    boolean loadUserTables = (database.getLoadOnOpen() & DatabaseInfo.LOAD_USER_TABLES) != 0;
    boolean loadViews = (database.getLoadOnOpen() & DatabaseInfo.LOAD_VIEWS) != 0;
    for (int i = 0; i < tableGroups.length; i++) {
      if (stopRequested) {
        database.reset();
        return;
      }
      if (loadAll ||
          (loadUserTables && tableGroups[i].isUserTablesGroup()) ||
          (loadViews && tableGroups[i].isViewsGroup())) {
        tableGroups[i].load();
      }
    }
    if (stopRequested) {
      database.reset();
      return;
    }
// Load any procedures
    if ( (database.getLoadOnOpen() & DatabaseInfo.LOAD_PROCEDURES) != 0) {
      database.getProcedureGroupInfo().load();
    }

// we're done load'n
    database.setLoaded(true);
    database = null;
  }

  public boolean wasStopped() {
    return stopRequested;
  }

  public void setStop(boolean stop) {
    stopRequested = stop;
  }
}
