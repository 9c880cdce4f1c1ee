package com.borland.jdbcx;

import com.borland.jdbcx.metadata.DatabaseInfo;
import com.borland.jdbcx.metadata.TableGroupInfo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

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

  private static File settingsFile() {
    return new File(System.getProperty("user.home"), ".jdbcx/dbpilot.properties");
  }

  /** Starts from no settings file; call before the registry is first used. */
  public static void freshSettings() {
    settingsFile().delete();
  }

  /** Starts from a settings file that holds these stored URLs, as connectionURL.0, .1 and on. */
  public static void settingsWith(String... storedUrls) throws Exception {
    File settings = settingsFile();
    settings.getParentFile().mkdirs();
    Properties p = new Properties();
    for (int i = 0; i < storedUrls.length; i++) {
      p.put("connectionURL." + i, storedUrls[i]);
    }
    try (FileOutputStream out = new FileOutputStream(settings)) {
      p.store(out, "");
    }
  }

  /** The settings file as it is stored now. */
  public static Properties storedSettings() throws Exception {
    Properties p = new Properties();
    try (FileInputStream in = new FileInputStream(settingsFile())) {
      p.load(in);
    }
    return p;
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

  /** The open database's "Tables" group, loaded. */
  public static TableGroupInfo loadedTables(DatabaseInfo db) {
    TableGroupInfo tables = null;
    for (TableGroupInfo group : db.getTableGroups()) {
      if (group.toString().equals("Tables")) {
        tables = group;
      }
    }
    tables.load();
    return tables;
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

  /** The first button inside c that shows that text. */
  public static AbstractButton button(Container c, String text) {
    for (AbstractButton b : findAll(c, AbstractButton.class)) {
      if (text.equals(b.getText())) {
        return b;
      }
    }
    throw new AssertionError("no button " + text);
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

  /** From a thread of its own, so that a modal dialog may block the caller: once a matching window shows, answers it on the event thread. */
  public static void answerWindow(Predicate<Window> match, Consumer<Window> answer) {
    Thread thread = new Thread(() -> {
      try {
        Window w = showingWindow(match);
        SwingUtilities.invokeLater(() -> answer.accept(w));
      }
      catch (InterruptedException e) {
        // the test is over
      }
    });
    thread.setDaemon(true);
    thread.start();
  }
}
