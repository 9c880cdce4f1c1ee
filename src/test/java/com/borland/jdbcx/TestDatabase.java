package com.borland.jdbcx;

import com.borland.jdbcx.metadata.DatabaseInfo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** HSQLDB in-memory databases for the tests, and the windows and components they look for. */
public class TestDatabase {
  public static final String DRIVER = "org.hsqldb.jdbc.JDBCDriver";

  /** Two tables with a primary key, an index and a foreign key between them, a view and a procedure. */
  public static final String[] SHOP = {
    "CREATE TABLE CUSTOMER (ID INT PRIMARY KEY, NAME VARCHAR(40) NOT NULL, CITY VARCHAR(30) DEFAULT 'Paris')",
    "CREATE INDEX IX_CITY ON CUSTOMER (CITY)",
    "CREATE TABLE ORDERS (ID INT PRIMARY KEY, CUSTOMER_ID INT, AMOUNT DECIMAL(10,2),"
        + " CONSTRAINT FK_CUSTOMER FOREIGN KEY (CUSTOMER_ID) REFERENCES CUSTOMER (ID) ON DELETE CASCADE)",
    "CREATE VIEW BIG_ORDERS AS SELECT * FROM ORDERS WHERE AMOUNT > 100",
    "CREATE PROCEDURE DOUBLE_IT(IN X INT, OUT Y INT) BEGIN ATOMIC SET Y = X * 2; END",
  };

  /** Starts from no settings file; call before the registry is first used. */
  public static File freshSettings() {
    File settings = new File(System.getProperty("user.home"), ".jdbcx/dbpilot.properties");
    settings.delete();
    return settings;
  }

  /** Creates the database of that name with the statements given, and gives its URL. */
  public static String create(String name, String... sql) throws Exception {
    String url = "jdbc:hsqldb:mem:" + name;
    try (Connection c = DriverManager.getConnection(url, "SA", ""); Statement s = c.createStatement()) {
      for (String statement : sql) {
        s.execute(statement);
      }
    }
    return url;
  }

  /** The database opened as the program opens it, user SA with an empty password. */
  public static DatabaseInfo open(String url) {
    DatabaseInfo db = new DatabaseInfo(url, DRIVER, "SA", "", null);
    if (!db.openDatabase(null, "SA", "", null, null)) {
      throw new IllegalStateException("not opened: " + url);
    }
    return db;
  }

  /** The components of that type inside c, depth first in layout order. */
  public static <T> List<T> findAll(Container c, Class<T> type) {
    List<T> found = new ArrayList<>();
    for (Component child : c.getComponents()) {
      if (type.isInstance(child)) {
        found.add(type.cast(child));
      }
      if (child instanceof Container) {
        found.addAll(findAll((Container) child, type));
      }
    }
    return found;
  }

  /** The first component of that type inside c, or null. */
  public static <T> T find(Container c, Class<T> type) {
    List<T> found = findAll(c, type);
    return found.isEmpty() ? null : found.get(0);
  }

  /** The first showing window that matches, waiting up to ten seconds for it. */
  public static Window showingWindow(Predicate<Window> match) throws InterruptedException {
    for (int i = 0; i < 100; i++) {
      for (Window w : Window.getWindows()) {
        if (w.isShowing() && match.test(w)) {
          return w;
        }
      }
      Thread.sleep(100);
    }
    throw new AssertionError("no such window");
  }
}
