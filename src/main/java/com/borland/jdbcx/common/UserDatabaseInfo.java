/*
 * Extends DatabaseInfo so its string form ends with a semicolon and the user name whenever that
 * name is non-null and non-empty; otherwise the base text is returned unchanged.
 */
package com.borland.jdbcx.common;

import com.borland.jdbcx.metadata.DatabaseInfo;

import java.util.Properties;

// Adds the user name to the string form of DatabaseInfo
class UserDatabaseInfo extends DatabaseInfo {

  public String toString() {
    String s = super.toString();
    String userName = getUserName();
    if (userName != null && userName.length() > 0)
      s += ";" + userName;
    return s;
  }

  public UserDatabaseInfo(String url, String driver, String userName, Properties properties) {
    super(url, driver, userName, properties);
  }

  public UserDatabaseInfo(DatabaseInfo databaseInfo) {
    super(databaseInfo);
  }
}
