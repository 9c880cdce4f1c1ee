/*
 * Holds the list of DatabaseInfo entries shown under a text label. The list comes either from
 * Database objects passed to setDatabases or from DatabaseRegistry. Once setDatabases has run, the
 * loaded flag stops loadDatabases and refresh from replacing that list with registry entries.
 */
package com.borland.jdbcx.metadata;

import com.borland.dx.sql.dataset.Database;
import com.borland.jdbcx.dbregistry.DatabaseRegistry;

public class UrlInfo implements RefreshMetaData {
  private boolean loaded = false;
  private String text = Res.databaseUrlsText;
  private DatabaseInfo[] databases = new DatabaseInfo[0];
  private DatabaseRegistry databaseRegistry;

  public void setDatabases(Database[] mainDatabases, String[] mainUrls,
                           boolean displayAllSchemas, int loadOnOpen) {
    // Databases and URLs are paired by index, so mainUrls must have at least as many entries as
    // mainDatabases.
    databases = new DatabaseInfo[mainDatabases.length];
    for (int i = 0; i < mainDatabases.length; i++) {
      databases[i] = new DatabaseInfo(mainDatabases[i], mainUrls[i]);
      databases[i].setLoadOnOpen(loadOnOpen);
      databases[i].setDisplayAllSchemas(displayAllSchemas);
    }
    loaded = true;
  }

  /**
   * Does not set loaded, so lists taken from the registry can be replaced by later refreshes.
   */
  void setDatabaseInfos(DatabaseInfo[] infos) {
    databases = infos;
  }

  public DatabaseInfo[] getDatabases() {
    return databases;
  }

  public void setText(String text) {
    this.text = text;
  }

  public String toString() {
    return text;
  }

  public void loadDatabases() {
    if (!loaded) {
      setDatabaseInfos(DatabaseRegistry.getDatabases());
    }
  }

  public boolean isOKToRefresh() {
    return true;
  }

  public void refresh() {
    if (!loaded) {
      DatabaseInfo[] newInfos = DatabaseRegistry.getDatabases();
      for (int i = 0; i < getDatabases().length; i++) {
        DatabaseInfo currentInfo = getDatabases()[i];
        if (!currentInfo.isOpen()) {
          continue;
        }
        for (int j = 0; j < newInfos.length; j++) {
          // An open entry that matches a registry entry takes that entry's place and is refreshed,
          // so its open connection survives. For example, if current entry 0 is open and matches
          // new entry 2, slot 2 gets the old object. Closed entries and open entries with no match
          // are dropped.
          if (currentInfo.equalsExceptForExtendedProperties(newInfos[j])) {
            newInfos[j] = currentInfo;
            currentInfo.refresh();
            break;
          }
        }
      }
      setDatabaseInfos(newInfos);
    }
  }

  /**
   * The loaded flag is always false here, so a new instance starts with the registry's databases
   * until setDatabases replaces them.
   */
  public UrlInfo() {
    loadDatabases();
  }
}
