// Stand-in for the missing library class com.borland.dx.sql.dataset.ConnectionDescriptor, written from this program's calls.
package com.borland.dx.sql.dataset;

import java.util.Properties;

/** What Database.openConnection connects with; getters return exactly what was set (null if never set). */
public class ConnectionDescriptor {
  private String connectionURL;
  private String userName;
  private String password;
  private String driver;
  private Properties properties;
  /** Kept only; openConnection never prompts. */
  private boolean promptPassword;

  public ConnectionDescriptor(String connectionURL) {
    this.connectionURL = connectionURL;
  }

  public ConnectionDescriptor(String connectionURL, String userName) {
    this.connectionURL = connectionURL;
    this.userName = userName;
  }

  public String getConnectionURL() {
    return connectionURL;
  }

  public void setConnectionURL(String connectionURL) {
    this.connectionURL = connectionURL;
  }

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  /** Driver class name(s), several separated by ';'. */
  public String getDriver() {
    return driver;
  }

  public void setDriver(String driver) {
    this.driver = driver;
  }

  /** Extra connection properties, or null; the same object that was set. */
  public Properties getProperties() {
    return properties;
  }

  public void setProperties(Properties properties) {
    this.properties = properties;
  }

  public void setPromptPassword(boolean promptPassword) {
    this.promptPassword = promptPassword;
  }
}
