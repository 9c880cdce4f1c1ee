/*
 * Binds an HSQLDB data source under a JNDI name in an in-memory naming context. It then opens a
 * DataSourceDbInfo by that name and checks that it connects, shows the name and loads the shop
 * tables.
 */
package com.borland.jdbcx.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.jdbcx.TestDatabase;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.hsqldb.jdbc.JDBCDataSource;
import org.junit.Test;

public class DataSourceDbInfoTest {
  @Test
  public void databaseOpensThroughJndiAndLoadsItsTables() throws Exception {
    // the host's naming context: simple-jndi in memory, shared by every InitialContext
    System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.osjava.sj.MemoryContextFactory");
    System.setProperty("org.osjava.sj.jndi.shared", "true");
    JDBCDataSource dataSource = new JDBCDataSource();
    dataSource.setUrl(TestDatabase.create("jndi", TestDatabase.SHOP));
    dataSource.setUser("SA");
    dataSource.setPassword("");
    InitialContext host = new InitialContext();
    // The jdbc subcontext must exist before jdbc/shop can be bound in it.
    host.createSubcontext("jdbc");
    host.bind("jdbc/shop", dataSource);

    DataSourceDbInfo db = new DataSourceDbInfo("jdbc/shop");
    db.openConnection();
    db.loadDatabase(null, null);
    assertTrue(db.isOpen());
    // The database shows under its JNDI name, not under a URL.
    assertEquals("jdbc/shop", db.toString());
    TableGroupInfo tables = TestDatabase.loadedTables(db);
    assertEquals("[PUBLIC.CUSTOMER, PUBLIC.ORDERS]", tables.getTableInfos().toString());
    db.closeDatabase();
  }
}
