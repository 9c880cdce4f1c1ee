// Stand-in for the missing library class com.borland.dx.sql.dataset.Database, written from this program's calls.
package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.StorageDataSet;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A JDBC connection, opened from a ConnectionDescriptor or adopted. SQLExceptions are thrown as
 * DataSetExceptions. Listeners are told over a snapshot of their list, so they may remove
 * themselves while told; the connection may be opened and closed from any thread.
 */
public class Database {
  private ConnectionDescriptor descriptor;
  private volatile Connection connection;
  /** Whether QueryDataSets save their changes to this database in one transaction. */
  boolean useTransactions;
  private final List<ConnectionUpdateAdapter> listeners = new CopyOnWriteArrayList<>();

  /** Loads the driver class(es) named in drivers, separated by ';', so that DriverManager knows them. */
  public static void addDrivers(String drivers) {
    if (drivers == null) {
      return;
    }
    for (String name : drivers.split(";")) {
      if (!name.trim().isEmpty()) {
        try {
          Class.forName(name.trim());
        }
        catch (ClassNotFoundException e) {
          throw new DataSetException("Driver class not found: " + name.trim(), e);
        }
      }
    }
  }

  static DataSetException wrap(SQLException e) {
    return new DataSetException(e.getMessage(), e);
  }

  public ConnectionDescriptor getConnection() {
    return descriptor;
  }

  public void setConnection(ConnectionDescriptor descriptor) {
    this.descriptor = descriptor;
  }

  /**
   * Connects with the descriptor's driver(s), URL, user name, password and properties; does
   * nothing when already open.
   */
  public void openConnection() {
    if (isOpen()) {
      return;
    }
    if (descriptor == null) {
      throw new DataSetException("No connection descriptor");
    }
    addDrivers(descriptor.getDriver());
    Properties properties = new Properties();
    if (descriptor.getProperties() != null) {
      properties.putAll(descriptor.getProperties());
    }
    if (descriptor.getUserName() != null) {
      properties.setProperty("user", descriptor.getUserName());
    }
    if (descriptor.getPassword() != null) {
      properties.setProperty("password", descriptor.getPassword());
    }
    try {
      connection = DriverManager.getConnection(descriptor.getConnectionURL(), properties);
    }
    catch (SQLException e) {
      throw wrap(e);
    }
  }

  /** Uses a connection opened elsewhere (from a DataSource). */
  public void setJdbcConnection(Connection connection) {
    this.connection = connection;
    if (descriptor == null) {
      descriptor = new ConnectionDescriptor("");
      descriptor.setDriver("");
    }
  }

  /** The open connection, or null. */
  public Connection getJdbcConnection() {
    return connection;
  }

  Connection openJdbcConnection() {
    Connection c = connection;
    if (c == null) {
      throw new DataSetException("The database is not open");
    }
    return c;
  }

  public boolean isOpen() {
    try {
      Connection c = connection;
      return c != null && !c.isClosed();
    }
    catch (SQLException e) {
      return false;
    }
  }

  /** Closes the connection and tells the listeners. */
  public void closeConnection() {
    Connection c = connection;
    if (c == null) {
      return;
    }
    connection = null;
    SQLException failure = null;
    try {
      c.close();
    }
    catch (SQLException e) {
      failure = e;
    }
    ConnectionUpdateEvent event = new ConnectionUpdateEvent(this);
    for (ConnectionUpdateAdapter l : listeners) {
      l.connectionClosed(event);
    }
    if (failure != null) {
      throw wrap(failure);
    }
  }

  public DatabaseMetaData getMetaData() {
    try {
      return openJdbcConnection().getMetaData();
    }
    catch (SQLException e) {
      throw wrap(e);
    }
  }

  public boolean getAutoCommit() {
    try {
      return openJdbcConnection().getAutoCommit();
    }
    catch (SQLException e) {
      throw wrap(e);
    }
  }

  public void setAutoCommit(boolean autoCommit) {
    try {
      openJdbcConnection().setAutoCommit(autoCommit);
    }
    catch (SQLException e) {
      throw wrap(e);
    }
  }

  public void commit() {
    try {
      openJdbcConnection().commit();
    }
    catch (SQLException e) {
      throw wrap(e);
    }
  }

  public void rollback() {
    try {
      openJdbcConnection().rollback();
    }
    catch (SQLException e) {
      throw wrap(e);
    }
  }

  public void setUseTransactions(boolean useTransactions) {
    this.useTransactions = useTransactions;
  }

  /** Executes one statement that returns no rows (DDL, for instance). */
  public void executeStatement(String sql) {
    try (Statement statement = openJdbcConnection().createStatement()) {
      statement.execute(sql);
    }
    catch (SQLException e) {
      throw wrap(e);
    }
  }

  /** Copies all rows of resultSet into a new, open data set. */
  public StorageDataSet resultSetToDataSet(ResultSet resultSet) {
    // load is protected, so the copy is made by a subclass
    return new StorageDataSet() {
      {
        load(resultSet);
      }
    };
  }

  public void addConnectionUpdateListener(ConnectionUpdateAdapter listener) {
    listeners.add(listener);
  }

  public void removeConnectionUpdateListener(ConnectionUpdateAdapter listener) {
    listeners.remove(listener);
  }
}
