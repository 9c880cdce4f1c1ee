/*
 * A DatabaseInfo that connects through a DataSource found under its JNDI name, which also serves
 * as its database name.
 */
package com.borland.jdbcx.metadata;

import javax.naming.InitialContext;
import javax.sql.DataSource;

public class DataSourceDbInfo extends DatabaseInfo {
  private String jndiName;

  @Override
  public String getDatabaseName() {
    return jndiName;
  }

  public void openConnection() throws Exception {
    InitialContext ctx = new InitialContext();
    try {
      DataSource ds = (DataSource) ctx.lookup(jndiName);
      if (null != ds) {
        getDatabase().setJdbcConnection(ds.getConnection());
      }
    }
    finally {
      // Runs even when the lookup or getConnection throws; a null lookup leaves the connection
      // unset.
      ctx.close();
    }
  }

  public String getJndiName() {
    return jndiName;
  }

  public DataSourceDbInfo(String jndiName) {
    super("", "", "", null);
    this.jndiName = jndiName;
  }

}
