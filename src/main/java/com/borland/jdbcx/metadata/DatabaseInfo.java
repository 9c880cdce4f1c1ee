/*
 * Holds the connection settings and loaded metadata for one JDBC database, and opens, loads, edits
 * and re-registers that connection. openDatabase settles credentials from an explicit password,
 * extended properties, saved passwords or a prompt, then loadDatabase connects through a status
 * dialog or a DatabaseLoadThread and caches the product name, versions and identifier quoting. The
 * tables and tableGroups arrays are emptied by reset and grown by addTable and addTableGroup, and
 * getTableInfo, getUserTables and getColumnTypes read them or the live metadata. Edits run
 * beginEdit, then commitEdit or rollbackEdit, which copy settings to and from the saved fields and
 * drop and re-add this entry in DatabaseRegistry. It also builds CREATE TABLE text from column
 * descriptions.
 */
package com.borland.jdbcx.metadata;

import com.borland.datastore.sql.SqlDialect;
import com.borland.dbswing.DBExceptionHandler;
import com.borland.dbswing.DBPasswordDialog;
import com.borland.dbswing.DBUtilities;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;
import com.borland.jdbcx.common.ColumnConstraint;
import com.borland.jdbcx.common.ColumnDesc;
import com.borland.jdbcx.common.ColumnType;
import com.borland.jdbcx.common.MakeSqlDialect;
import com.borland.jdbcx.common.Passwords;
import com.borland.jdbcx.common.Preferences;
import com.borland.jdbcx.common.TableDefinition;
import com.borland.jdbcx.dbregistry.DatabaseRegistry;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * One database entry: connection settings, edit state with a saved snapshot, and metadata caches
 * that are filled while connected and cleared on close.
 */
public class DatabaseInfo
    implements TableDefinition, GetDatabase, RefreshMetaData, DataEdit, StatusMessage {
  /**
   * LOAD_EVERYTHING is 30, which equals 16 | 8 | 4 | 2, so it sets every bit of the other nonzero
   * flags. This class only stores the chosen value in loadOnOpen.
   */
  public static final int LOAD_EVERYTHING = 30;
  public static final int LOAD_PROCEDURES = 16;
  public static final int LOAD_ALL_TABLES = 8;
  public static final int LOAD_VIEWS = 4;
  public static final int LOAD_USER_TABLES = 2;
  public static final int LOAD_NOTHING = 0;

  /**
   * Starts at LOAD_NOTHING in every constructor, and the copy constructor carries it over.
   */
  private int loadOnOpen;
  /**
   * Recomputed by setDatabaseProductName each time the product name changes, so it follows the
   * last loaded product name.
   */
  private boolean oracleDatabase;
  private boolean displayAllSchemas;
  /**
   * The preference value columnTypes was last built with. getColumnTypes rebuilds the cache when
   * the live preference differs.
   */
  private boolean displayAllUdts;
  /**
   * Null until the first getColumnTypes call, then cached.
   */
  private ColumnType[] columnTypes;
  /**
   * Built once by getSqlDialect while the connection is open, and kept across closeDatabase and
   * later opens.
   */
  private SqlDialect sqlDialect;
  private boolean loaded;
  private String description;
  /**
   * Coupled with newDatabase: setNew(true) also sets dirty, and setDirty(false) also clears
   * newDatabase.
   */
  private boolean dirty;
  private boolean newDatabase;
  private boolean useExtendedProperties;
  private Database database;
  private JDBCExplorerMetaData jdbcExplorerMetaData;
  /**
   * setURL recomputes databaseName from this. The constructors assign the field directly and then
   * compute the name themselves.
   */
  private String url;
  private String driver;
  private String userName;
  private String password;
  /**
   * Never null after construction, because setExtendedProperties turns null into an empty
   * Properties.
   */
  private Properties extendedProperties;
  private String databaseName;
  private boolean mixedCaseQuotedIdentifiers;
  private String driverVersion;
  private String databaseProductName;
  private String databaseProductVersion;
  private ProcedureGroupInfo procedureGroupInfo;
  /**
   * reset replaces both arrays with empty ones. addTable and addTableGroup swap in a copy that is
   * one element longer.
   */
  private TableGroupInfo[] tableGroups;
  private TableInfo[] tables;
  private String identifierQuoteString;
  /**
   * When non-null, toString returns this instead of the description or database name.
   */
  private String statusMessage;
  /**
   * Snapshot written by backupConnection and read back by restoreSavedConnection and reregister.
   */
  private String savedUrl;
  private String savedDriver;
  private String savedUserName;
  private boolean savedUseExtendedProperties;
  private Properties savedExtendedProperties;
  /**
   * Set to true by any constructor when os.name contains Linux, and never set back to false.
   */
  static boolean onLinux = false;
  /**
   * Driver class names and URL prefixes that the is... checks, makeITSUrl and computeDatabaseName
   * match by substring or prefix.
   */
  static String db2DriverClass = "COM.ibm.db2.jdbc.app.DB2Driver";
  static String weblogicDriverClass = "weblogic.jdbc.mssqlserver4.Driver";
  static String odbcDriverClass = "sun.jdbc.odbc.JdbcOdbcDriver";
  static String remoteDriverClass = "borland.jdbc.Broker.RemoteDriver";
  static String localDriverClass = "borland.jdbc.Bridge.LocalDriver";
  static String itsDriverClass = "com.borland.its.jdbcDirect.InpriseDriver";
  static String sampleUrl = "jdbc:odbc:dataset tutorial";
  static String itsUrlPrefix = "jdbc:inprise:its_direct:";
  static String jdbcUrlPrefix = "jdbc:";

  public void setLoadOnOpen(int loadOnOpen) {
    this.loadOnOpen = loadOnOpen;
  }

  public int getLoadOnOpen() {
    return this.loadOnOpen;
  }

  public boolean getDisplayAllSchemas() {
    return this.displayAllSchemas;
  }

  public void setDisplayAllSchemas(boolean displayAllSchemas) {
    this.displayAllSchemas = displayAllSchemas;
  }

  public void createTable(String tableName, Locale locale, ColumnDesc[] columns, boolean flag) throws
      Exception {
    throw new Exception("");
  }

  /**
   * Builds the statement by plain concatenation, without quoting names. For example, column ID of
   * type INTEGER marked as primary key, plus NAME VARCHAR with precision 10 and NOT NULL, gives
   * CREATE TABLE T (ID INTEGER PRIMARY KEY, NAME VARCHAR(10) NOT NULL), assuming INTEGER has
   * precision 0.
   */
  public String getSQL(String tableName, ColumnDesc[] columns) {
    String sql = "CREATE TABLE " + tableName + " (";
    int columnCount = columns.length;
    boolean compositeKey = false;
    int keyCount = 0;
    int column = 0;
    // The first pass counts key columns only until a second one is found, because only "more than
    // one" changes the output.
    while (column < columnCount) {
      if (this.isPrimaryKey(columns[column])) {
        ++keyCount;
        if (keyCount > 1) {
          compositeKey = true;
          break;
        }
      }

      ++column;
    }

    for (column = 0; column < columnCount; ++column) {
      if (column > 0) {
        sql += ", ";
      }

      sql += columns[column].getName() + " ";
      ColumnType columnType = columns[column].getColumnType();
      sql += columnType.getName();
      // Precision is written only when it is positive, and scale only inside it. DECIMAL 8,2 gives
      // DECIMAL(8,2), and a scale with no precision is dropped.
      if (columnType.getPrecision() > 0) {
        sql += "(" + columnType.getPrecision();
        if (columnType.getScale() > 0) {
          sql += "," + columnType.getScale();
        }

        sql += ")";
      }

      for (int constraintIndex = 0; constraintIndex < columns[column].getColumnConstraints().length;
           ++constraintIndex) {
        ColumnConstraint constraint = columns[column].getColumnConstraints()[constraintIndex];
        // A string constraint is emitted only when its text is non-empty. DEFAULT and CHECK each
        // append a trailing space after their clause.
        if (constraint.isString() && constraint.getStringValue().length() > 0) {
          sql += " ";
          if (constraint.getName().equals(Res.defaultText)) {
            sql += "DEFAULT " + constraint.getStringValue() + " ";
          }
          else if (constraint.getName().equals(Res.checkText)) {
            sql += "CHECK (" + constraint.getStringValue() + ") ";
          }
        }
        else if (constraint.isBoolean() && constraint.getBooleanValue()) {
          sql += " ";
          if (constraint.getName().equals(Res.notNullText)) {
            sql += "NOT NULL";
          }
          else if (constraint.getName().equals(Res.uniqueText)) {
            sql += "UNIQUE";
          }
          else if (!compositeKey && constraint.getName().equals(Res.primaryKeyText)) {
            sql += "PRIMARY KEY";
          }
        }
      }
    }

    // Several key columns are declared as one table-level PRIMARY KEY clause.
    if (compositeKey) {
      sql += ", PRIMARY KEY(";
      boolean firstKey = true;

      // Key columns are listed in column order. Keys on A and C give ", PRIMARY KEY(A, C)" before
      // the closing parenthesis.
      for (column = 0; column < columnCount; ++column) {
        if (this.isPrimaryKey(columns[column])) {
          if (!firstKey) {
            sql += ", ";
          }
          else {
            firstKey = false;
          }

          sql += columns[column].getName();
        }
      }

      sql += ")";
    }

    sql += ")";
    return sql;
  }

  /**
   * True when any constraint is a true boolean named Res.primaryKeyText. getSQL uses this test
   * both to count and to list key columns, so the two passes agree.
   */
  private boolean isPrimaryKey(ColumnDesc column) {
    for (int index = 0; index < column.getColumnConstraints().length; ++index) {
      ColumnConstraint constraint = column.getColumnConstraints()[index];
      if (constraint.isBoolean() && constraint.getBooleanValue() &&
          constraint.getName().equals(Res.primaryKeyText)) {
        return true;
      }
    }

    return false;
  }

  public boolean isSQLBased() {
    return true;
  }

  /**
   * The constraints offered for new columns, in this order. CHECK is left out when the product
   * name equals the literal here, ignoring case. The name is empty before a load, so CHECK is
   * offered then. DEFAULT comes first, since SQL takes the default clause before the constraints.
   */
  public ColumnConstraint[] getColumnConstraints() {
    Vector constraints = new Vector();
    constraints.addElement(new ColumnConstraint(Res.defaultText, ""));
    constraints.addElement(new ColumnConstraint(Res.notNullText, true));
    constraints.addElement(new ColumnConstraint(Res.uniqueText, true));
    constraints.addElement(new ColumnConstraint(Res.primaryKeyText, true));
    if (!this.getDatabaseProductName().equalsIgnoreCase("DataStore")) {
      constraints.addElement(new ColumnConstraint(Res.checkText, ""));
    }

    ColumnConstraint[] result = new ColumnConstraint[constraints.size()];
    constraints.copyInto(result);
    return result;
  }

  /**
   * The cache is rebuilt when it is empty or when the UDT preference has changed since the last
   * build. Otherwise the same array is returned.
   */
  public ColumnType[] getColumnTypes() {
    if (this.columnTypes == null ||
        this.displayAllUdts != Preferences.getDisplayAllUdts()) {
      this.displayAllUdts = Preferences.getDisplayAllUdts();
      Vector types = new Vector();
      boolean loadFailed = false;

      try (ResultSet typeInfo = this.getDatabase().getMetaData().getTypeInfo()) {
        while (typeInfo.next()) {
          // Column 1 of getTypeInfo is TYPE_NAME. Names that repeat are kept once by an
          // exact-match linear scan, in first-seen order.
          String typeName = typeInfo.getString(1);
          boolean duplicate = false;
          int count = types.size();

          for (int index = 0; index < count; ++index) {
            if (((ColumnType)types.elementAt(index)).getName().equals(typeName)) {
              duplicate = true;
              break;
            }
          }

          if (!duplicate) {
            types.add(new ColumnType(typeName));
          }
        }
      }
      catch (Exception ignored) {
        // A failure part way through still discards any types already read, because the fallback
        // below clears the list first. A closed connection ends up here too.
        loadFailed = true;
      }

      // Fall back to a standard set of SQL types when the driver reports none.
      if (loadFailed || types.size() == 0) {
        types.removeAllElements();
        types.add(new ColumnType("BLOB"));
        types.add(new ColumnType("CHAR", 10));
        types.add(new ColumnType("DATE"));
        types.add(new ColumnType("DECIMAL", 8, 2));
        types.add(new ColumnType("DOUBLE"));
        types.add(new ColumnType("FLOAT"));
        types.add(new ColumnType("INTEGER"));
        types.add(new ColumnType("NUMERIC", 8, 2));
        types.add(new ColumnType("SMALLINT"));
        types.add(new ColumnType("VARCHAR", 10));
      }

      try {
        DatabaseMetaData metaData = this.getDatabase().getMetaData();
        String currentUser = metaData.getUserName();
        // The schema pattern % lists UDTs from every schema, while the current user name limits
        // them to that schema. UDT names are not checked against the base types for duplicates.
        try (ResultSet udts = metaData.getUDTs(null,
                                               Preferences.getDisplayAllUdts() ? "%" :
                                               currentUser, "%", null)) {
          while (udts.next()) {
            String schema = udts.getString(2);
            String udtName = udts.getString(3);
            // Columns 2 and 3 are TYPE_SCHEM and TYPE_NAME. A UDT from another schema gets the
            // schema prefix: schema HR, name ADDR, user SCOTT gives HR.ADDR.
            if (!schema.equals(currentUser)) {
              udtName = schema + '.' + udtName;
            }

            types.add(new ColumnType(udtName));
          }
        }
      }
      catch (Exception ignored) {
        ;
      }
      catch (AbstractMethodError ignored) { ; }

      int count = types.size();
      this.columnTypes = new ColumnType[types.size()];

      for (int index = 0; index < count; ++index) {
        this.columnTypes[index] = (ColumnType)types.elementAt(index);
      }
    }

    return this.columnTypes;
  }

  /**
   * Empties the table and group arrays, starts a new procedure group and marks the entry unloaded.
   * closeDatabase and refresh call it before the metadata is cleared or reloaded.
   */
  void reset() {
    this.tables = new TableInfo[0];
    this.tableGroups = new TableGroupInfo[0];
    this.procedureGroupInfo = new ProcedureGroupInfo(this);
    this.setLoaded(false);
  }

  /**
   * Closes the connection when the object is collected.
   */
  protected void finalize() {
    this.closeDatabase();
  }

  /**
   * Returns the text between the first and second colon, for example
   * odbc for jdbc:odbc:dataset tutorial. A null URL, or one with fewer than two colons, gives an
   * empty string.
   */
  private String getUrlSubprotocol() {
    String subprotocol = "";
    String currentUrl = this.getURL();
    if (currentUrl != null) {
      char colon = ':';
      int firstColon = currentUrl.indexOf(colon);
      if (firstColon != -1 && currentUrl.length() > firstColon + 1) {
        int secondColon = currentUrl.indexOf(colon, firstColon + 1);
        if (secondColon != -1) {
          subprotocol = currentUrl.substring(firstColon + 1, secondColon);
        }
      }
    }

    return subprotocol;
  }

  public JDBCExplorerMetaData getJDBCExplorerMetaData() {
    return this.jdbcExplorerMetaData;
  }

  public boolean equalsIncludingExtendedProperties(DatabaseInfo other) {
    // Needs the three-field match first, then equal key/value pairs in both Properties objects, as
    // tested by Properties.equals.
    return !this.equalsExceptForExtendedProperties(other) ? false :
        other.getExtendedProperties().equals(this.getExtendedProperties());
  }

  public boolean equalsExceptForExtendedProperties(DatabaseInfo other) {
    // The null checks apply to other's fields only. An entry whose name, driver or user name is
    // null never equals anything, even another entry with the same nulls.
    return other.getDatabaseName() != null &&
        other.getDatabaseName().equals(this.getDatabaseName()) &&
        other.getDriver() != null &&
        other.getDriver().equals(this.getDriver()) &&
        other.getUserName() != null &&
        other.getUserName().equals(this.getUserName()) ? true : false;
  }

  /**
   * An empty schema or catalog acts as a wildcard. Callers pass empty strings rather than null,
   * since length() is called on both. The first match in tables order is loaded before it is
   * returned, and null is returned when nothing matches.
   */
  public TableInfo getTableInfo(String tableName, String schema, String catalog) {
    TableInfo result = null;

    for (int index = 0; index < this.tables.length; ++index) {
      TableInfo table = this.tables[index];
      if (tableName.equals(table.getTableName()) &&
          (schema.length() == 0 || schema.equals(table.getSchema())) &&
          (catalog.length() == 0 || catalog.equals(table.getCatalog()))) {
        result = table;
        table.load();
        break;
      }
    }

    return result;
  }

  /**
   * Matches on the table name alone, so among same-named tables in different schemas the first one
   * in tables order wins. It is loaded before it is returned.
   */
  public TableInfo getTableInfo(String tableName) {
    TableInfo result = null;

    for (int index = 0; index < this.tables.length; ++index) {
      if (tableName.equals(this.tables[index].getTableName())) {
        result = this.tables[index];
        result.load();
        break;
      }
    }

    return result;
  }

  /**
   * Compares by reference, not equals, so a distinct but equal group counts as absent.
   */
  private boolean containsTableGroup(TableGroupInfo group) {
    boolean found = false;

    for (int index = 0; index < this.tableGroups.length; ++index) {
      if (group == this.tableGroups[index]) {
        found = true;
        break;
      }
    }

    return found;
  }

  /**
   * Appends the group only when this exact object is not already present.
   */
  public void addTableGroup(TableGroupInfo group) {
    if (!this.containsTableGroup(group)) {
      int newLength = this.tableGroups.length + 1;
      TableGroupInfo[] groups = new TableGroupInfo[newLength];

      for (int index = 0; index < newLength - 1; ++index) {
        groups[index] = this.tableGroups[index];
      }

      groups[newLength - 1] = group;
      this.tableGroups = groups;
    }
  }

  /**
   * Appends with no duplicate check, so the same table can appear more than once.
   */
  public void addTable(TableInfo table) {
    int newLength = this.tables.length + 1;
    TableInfo[] newTables = new TableInfo[newLength];

    for (int index = 0; index < newLength - 1; ++index) {
      newTables[index] = this.tables[index];
    }

    newTables[newLength - 1] = table;
    this.tables = newTables;
  }

  private void setMixedCaseQuotedIdentifiers(boolean mixedCaseQuotedIdentifiers) {
    this.mixedCaseQuotedIdentifiers = mixedCaseQuotedIdentifiers;
  }

  public boolean getMixedCaseQuotedIdentifiers() {
    return this.mixedCaseQuotedIdentifiers;
  }

  private void setDriverVersion(String driverVersion) {
    this.driverVersion = driverVersion;
  }

  public String getDriverVersion() {
    return this.driverVersion;
  }

  /**
   * oracleDatabase becomes true when the lowercased name contains the literal checked here. A null
   * name makes it false.
   */
  private void setDatabaseProductName(String databaseProductName) {
    this.databaseProductName = databaseProductName;
    this.oracleDatabase = this.databaseProductName != null &&
        this.databaseProductName.toLowerCase().indexOf("oracle") != -1;
  }

  public String getDatabaseProductName() {
    return this.databaseProductName;
  }

  private void setDatabaseProductVersion(String databaseProductVersion) {
    this.databaseProductVersion = databaseProductVersion;
  }

  public String getDatabaseProductVersion() {
    return this.databaseProductVersion;
  }

  public ProcedureGroupInfo getProcedureGroupInfo() {
    return this.procedureGroupInfo;
  }

  /**
   * Gathers tables from groups marked as user tables, plus view groups when includeViews is set,
   * then sorts them.
   */
  public TableInfo[] getUserTables(boolean includeViews) {
    Vector tableList = new Vector();

    for (int index = 0; index < this.getTableGroups().length; ++index) {
      if (this.getTableGroups()[index].isUserTablesGroup()) {
        tableList.addAll(this.getTableGroups()[index].getTableInfos());
      }

      if (includeViews && this.getTableGroups()[index].isViewsGroup()) {
        tableList.addAll(this.getTableGroups()[index].getTableInfos());
      }
    }

    TableInfo[] result = new TableInfo[tableList.size()];
    tableList.toArray(result);
    boolean swapped = true;

    // Bubble sort by qualified name.
    while (swapped) {
      swapped = false;

      for (int index = 0; index < result.length - 1; ++index) {
        if (result[index].qualifiedName().compareTo(result[index + 1].qualifiedName()) >
            0) {
          swapped = true;
          TableInfo temp = result[index];
          result[index] = result[index + 1];
          result[index + 1] = temp;
        }
      }
    }

    return result;
  }

  public TableGroupInfo[] getTableGroups() {
    return this.tableGroups;
  }

  public TableInfo[] getTables() {
    return this.tables;
  }

  void setIdentifierQuoteString(String identifierQuoteString) {
    this.identifierQuoteString = identifierQuoteString;
  }

  public String getIdentifierQuoteString() {
    return this.identifierQuoteString;
  }

  /**
   * Needs schema support in both data manipulation and table definitions. A metadata error counts
   * as no support, but a closed connection throws instead.
   */
  public boolean supportsSchemas() throws Exception {
    if (!this.isOpen()) {
      throw new Exception("Database is not open");
    }
    else {
      try {
        return this.getMetaData().supportsSchemasInDataManipulation() &&
            this.getMetaData().supportsSchemasInTableDefinitions();
      }
      catch (Exception ignored) {
        return false;
      }
    }
  }

  /**
   * Does nothing when the connection is not open. Errors from closing are ignored, then the caches
   * are emptied. Clearing the product name through its setter also resets oracleDatabase. Always
   * returns true.
   */
  public boolean closeDatabase() {
    if (this.isOpen()) {
      try {
        this.database.closeConnection();
      }
      catch (Throwable ignored) {
        ;
      }

      this.reset();
      this.setDatabaseProductVersion("");
      this.setDatabaseProductName("");
      this.setDriverVersion("");
    }

    return true;
  }

  public Database getDatabase() {
    return this.database;
  }

  public void openConnection() throws Exception {
    this.database.openConnection();
  }

  public DatabaseMetaData getMetaData() throws DataSetException {
    return this.database.getMetaData();
  }

  /**
   * Any throwable raised while asking counts as closed.
   */
  public boolean isOpen() {
    try {
      return this.database.isOpen();
    }
    catch (Throwable ignored) {
      return false;
    }
  }

  /**
   * Returns whether a connection is open when it finishes. Credentials are taken from the first
   * source that applies: an explicit password, extended properties, saved credentials for this
   * URL, then a prompt. Any open connection is closed first.
   */
  public boolean openDatabase(final Component parent, String userName, String password,
                              Properties properties, Component locationComponent) {
    if (this.isOpen()) {
      this.closeDatabase();
    }

    try {
      // A fresh, empty descriptor replaces the previous connection settings so that none carry
      // over. A failure here is ignored.
      this.database.setConnection(new ConnectionDescriptor(""));
    }
    catch (Exception ignored) {
      ;
    }

    // Starts from the stored user name and the given properties. The explicit-password branch
    // below replaces the user name only when one is passed.
    this.database.getConnection().setUserName(this.getUserName());
    this.database.getConnection().setProperties(properties);
    String[] savedCredentials = null;
    boolean credentialsReady = false;
    if (password != null) {
      this.database.getConnection().setPassword(password);
      credentialsReady = true;
      if (userName != null) {
        this.database.getConnection().setUserName(userName);
      }
    }
    else if (this.getUseExtendedProperties()) {
      credentialsReady = true;
    }
    else {
      if (Preferences.getRememberPasswords() && this.getURL() != null) {
        // Element 0 is the user name and element 1 is the password. Saved credentials are used
        // only when a passed user name matches element 0, or, with none passed, when the stored
        // user name is null or matches. Stored user a with saved user b leads to the prompt.
        savedCredentials = Passwords.getUserAndPassword(this.getURL());
        if (savedCredentials != null) {
          boolean useSaved = true;
          if (userName != null && !userName.equals(savedCredentials[0])) {
            useSaved = false;
          }

          if (userName == null && useSaved &&
              this.getUserName() != null &&
              !this.getUserName().equals(savedCredentials[0])) {
            useSaved = false;
          }

          if (useSaved) {
            this.database.getConnection().setUserName(savedCredentials[0]);
            this.database.getConnection().setPassword(savedCredentials[1]);
            credentialsReady = true;
          }
          else if (UserPasswordDialog.invoke(parent,
                                             Res.table.format(8,
              this.computeDatabaseName()), this.database, locationComponent)) {
            credentialsReady = true;
          }
        }
        else if (UserPasswordDialog.invoke(parent,
                                           Res.table.format(8,
            this.computeDatabaseName()), this.database, locationComponent)) {
          credentialsReady = true;
        }
      }
      else if (UserPasswordDialog.invoke(parent,
                                         Res.table.format(8,
          this.computeDatabaseName()), this.database, locationComponent)) {
        credentialsReady = true;
      }
    }

    if (credentialsReady) {
      try {
        if (this.isITSUrl()) {
          // For ITS URLs the ORB is set up before the driver is set.
          initItsOrb();
          this.database.getConnection().setDriver(this.getDriver());
        }
        else {
          this.database.getConnection().setDriver(this.getDriver());
        }

        this.database.getConnection().setConnectionURL(this.getURL());
        // Prompting is turned off because the credentials were settled above.
        this.database.getConnection().setPromptPassword(false);
        if (this.getUseExtendedProperties() &&
            this.getExtendedProperties().size() > 0) {
          this.database.getConnection().setProperties(this.getExtendedProperties());
        }

        this.loadDatabase(parent, locationComponent);
        // Reached only when loadDatabase returned without throwing, so a failed connect stores no
        // password.
        if (Preferences.getRememberPasswords()) {
          Passwords.save(this.getURL(), this.database.getConnection().getUserName(),
                         this.database.getConnection().getPassword());
        }
        else {
          Passwords.removeAll();
        }
      }
      catch (final Throwable failure) {
        final Frame frame = DBUtilities.getFrame(parent);
        // The error dialog is shown on the event-dispatch thread. From any other thread,
        // invokeAndWait blocks until the handler returns. The owner is the parent's frame when
        // there is one, otherwise the parent.
        if (SwingUtilities.isEventDispatchThread()) {
          DBExceptionHandler.handleException(null,
                                             frame != null ? frame : parent,
                                             failure, true);
        }
        else {
          try {
            SwingUtilities.invokeAndWait(new Runnable() {
              public void run() {
                DBExceptionHandler.handleException(null,
                                                   frame != null ? frame : parent,
                                                   failure, true);
              }
            });
          }
          catch (Exception ignored) {
            ;
          }
        }

        try {
          // A half-opened connection is closed so that the isOpen result below reports failure.
          if (this.isOpen()) {
            this.database.closeConnection();
          }
        }
        catch (Exception ignored) {
          ;
        }
      }
    }

    return this.isOpen();
  }

  /**
   * Connects and loads through one of two paths, then caches product, driver and quoting metadata.
   * Any throwable, including errors, reaches the caller as its original type through
   * rethrowUnchecked.
   */
  public void loadDatabase(Component parent, Component locationComponent) throws Exception {
    try {
      boolean showStatusDialog = locationComponent != null;
      // The status dialog is used only when a location component is given. It is skipped on Linux
      // with the db2 driver class when the preference is on, which routes that case through the
      // thread path below.
      if (showStatusDialog && onLinux && this.getDriver().equals(db2DriverClass) &&
          Preferences.getDb2LinuxHack()) {
        showStatusDialog = false;
      }

      if (showStatusDialog) {
        ConnectAndLoadStatusDialog statusDialog = null;

        try {
          Frame frame = DBUtilities.getFrame(parent);
          if (frame != null) {
            statusDialog = new ConnectAndLoadStatusDialog(frame, this);
          }
          else {
            Dialog ownerDialog = DBUtilities.getDialog(parent);
            if (ownerDialog == null) {
              // With neither a frame nor a dialog owner, an exception with an empty message goes
              // to the caller.
              throw new Exception("");
            }
            statusDialog = new ConnectAndLoadStatusDialog(ownerDialog, this);
          }

          statusDialog.setLocationRelativeTo(locationComponent);
          statusDialog.show();
          statusDialog.dispose();
          // After show returns, a stored Throwable is rethrown as is. If there is only a message,
          // it is wrapped in a new Exception.
          String errorMessage = statusDialog.getErrorMessage();
          if (errorMessage != null) {
            if (statusDialog.getError() != null) {
              throw statusDialog.getError();
            }

            throw new Exception(errorMessage);
          }

          // If the load was canceled or the connection is not open after the dialog, the connection
          // is closed, metadata reading is skipped and the method returns normally.
          if (statusDialog.isCanceled() || !this.isOpen()) {
            this.closeDatabase();
            return;
          }
        }
        finally {
          if (statusDialog != null) {
            // The dialog is shut down in every case, including errors and early return.
            statusDialog.shutdown();
          }
        }
      }
      else {
        // Without a dialog, the connection is opened here when needed, and the load thread is
        // joined, so this call blocks until loading ends.
        if (!this.isOpen()) {
          this.database.openConnection();
        }

        DatabaseLoadThread loadThread = new DatabaseLoadThread(this);
        loadThread.start();
        loadThread.join();
      }

      DatabaseMetaData metaData = this.database.getMetaData();
      // Not wrapped, so a failure here aborts the method. The three values below each fall back to
      // an empty string on error instead.
      this.setIdentifierQuoteString(metaData.getIdentifierQuoteString());

      try {
        this.setDatabaseProductVersion(metaData.getDatabaseProductVersion());
      }
      catch (Exception ignored) {
        this.setDatabaseProductVersion("");
      }

      try {
        this.setDatabaseProductName(metaData.getDatabaseProductName());
      }
      catch (Exception ignored) {
        this.setDatabaseProductName("");
      }

      try {
        this.setDriverVersion(metaData.getDriverVersion());
      }
      catch (Exception ignored) {
        this.setDriverVersion("");
      }

      this.setMixedCaseQuotedIdentifiers(metaData.supportsMixedCaseQuotedIdentifiers());
    }
    catch (Throwable failure) {
      throw rethrowUnchecked(failure);
    }
  }

  /**
   * Keeps databaseName in step with the URL and overrides any name given earlier through
   * setDatabaseName.
   */
  public void setURL(String url) {
    this.url = url;
    this.databaseName = this.computeDatabaseName();
  }

  public String getURL() {
    return this.url;
  }

  public String toString() {
    // Priority: the status message, then the description, then the database name.
    return this.statusMessage == null ?
        (this.description == null ? this.getDatabaseName() : this.description) :
        this.statusMessage;
  }

  public void clearStatusMessage() {
    this.statusMessage = null;
  }

  public void setStatusMessage(String statusMessage) {
    this.statusMessage = statusMessage;
  }

  public static String getStringifiedExtendedProperties(Properties properties) {
    // Properties.toString gives {a=1, b=2}, and the outer braces are stripped. An empty {} is
    // shorter than 3 characters and gives an empty string. Entry order follows the hash table, not
    // insertion order.
    String text = properties == null ? "" : properties.toString();
    return text.length() < 3 ? "" : text.substring(1, text.length() - 1);
  }

  public String getStringifiedExtendedProperties() {
    return getStringifiedExtendedProperties(this.getExtendedProperties());
  }

  /**
   * Only the first password= is masked, up to the next comma or the end: password=abc, user=x
   * becomes password=***, user=x. The match is case-sensitive.
   */
  public String getSecureStringifiedExtendedProps() {
    String text = this.getStringifiedExtendedProperties();
    // indexOf also matches inside longer keys: in dbpassword=x the x is masked.
    int position = text.indexOf("password=");
    if (position != -1) {
      position += "password=".length();
      char[] chars = new char[text.length()];
      text.getChars(0, text.length(), chars, 0);

      // Mask the password value up to the next separator.
      for (; position < text.length() && chars[position] != ','; chars[position++] = '*') {
        ;
      }

      text = new String(chars);
    }

    return text;
  }

  /**
   * Parses comma-separated key=value pairs, trimming keys and values, so a=1, b=2 gives keys a and
   * b. Parsing stops at the first entry without an equals sign and drops the rest. Values cannot
   * contain commas, a repeated key keeps its last value, and null or empty text gives empty
   * properties.
   */
  public void setExtendedProperties(String text) {
    Properties properties = new Properties();

    while (text != null && text.length() > 0) {
      String entry = null;
      int commaIndex = text.indexOf(',');
      if (commaIndex == -1) {
        entry = text;
      }
      else {
        entry = text.substring(0, commaIndex);
      }

      int equalsIndex = entry.indexOf('=');
      if (equalsIndex == -1) {
        break;
      }

      // The key is the text before the first equals sign, and the value keeps any later ones:
      // a=b=c gives key a with value b=c.
      properties.put(entry.substring(0, equalsIndex).trim(), entry.substring(equalsIndex + 1).trim());
      if (commaIndex != -1) {
        text = text.substring(commaIndex + 1);
      }
      else {
        text = null;
      }
    }

    this.setExtendedProperties(properties);
  }

  public void setExtendedProperties(Properties properties) {
    // Stores the given object itself, so later changes to it show through getExtendedProperties.
    this.extendedProperties = properties == null ? new Properties() : properties;
  }

  public Properties getExtendedProperties() {
    return this.extendedProperties;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public String getPassword() {
    return this.password;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public String getUserName() {
    return this.userName;
  }

  public void setDriver(String driver) {
    this.driver = driver;
  }

  public String getDriver() {
    return this.driver;
  }

  void setDatabaseName(String databaseName) {
    this.databaseName = databaseName;
  }

  public String getDatabaseName() {
    return this.databaseName;
  }

  public boolean isOKToRefresh() {
    return this.isOpen();
  }

  /**
   * Only when open: empties the caches, then reloads them on a DatabaseLoadThread and waits for
   * it. An interrupted wait is ignored.
   */
  public void refresh() {
    if (this.isOpen()) {
      this.reset();
      DatabaseLoadThread loadThread = new DatabaseLoadThread(this);
      loadThread.start();

      try {
        loadThread.join();
      }
      catch (Exception ignored) {
        ;
      }
    }

  }

  /**
   * The edited settings are captured first, and the saved settings are restored so that
   * dropDatabase is called while this object holds the values it had at beginEdit. The edits are
   * then reapplied and the entry is added again.
   */
  void reregister() {
    String currentUrl = this.getURL();
    String currentDriver = this.getDriver();
    String currentUserName = this.getUserName();
    Properties currentProperties = this.getExtendedProperties();
    boolean currentUseExtendedProperties = this.getUseExtendedProperties();
    this.restoreSavedConnection();
    DatabaseRegistry.dropDatabase(this);
    this.setURL(currentUrl);
    this.setDriver(currentDriver);
    this.setUserName(currentUserName);
    this.databaseName = this.computeDatabaseName();
    this.setExtendedProperties(currentProperties);
    this.setUseExtendedProperties(currentUseExtendedProperties);
    DatabaseRegistry.addDatabase(this);
  }

  void restoreSavedConnection() {
    this.setURL(this.savedUrl);
    this.setDriver(this.savedDriver);
    this.setUserName(this.savedUserName);
    this.setUseExtendedProperties(this.savedUseExtendedProperties);
    this.setExtendedProperties(this.savedExtendedProperties);
  }

  void backupConnection() {
    this.savedUrl = this.getURL();
    this.savedDriver = this.getDriver();
    this.savedUserName = this.getUserName();
    this.savedUseExtendedProperties = this.getUseExtendedProperties();
    // The Properties are cloned so that edits to the live object do not alter the snapshot. The
    // other saved values are strings and a boolean, stored as they are.
    this.savedExtendedProperties = this.getExtendedProperties() == null ?
        null : (Properties)this.getExtendedProperties().clone();
  }

  /**
   * Order matters: beginEdit takes the snapshot and sets dirty, then setNew marks the entry as
   * new.
   */
  public void startEditingNewDatabase() {
    this.beginEdit();
    this.setNew(true);
  }

  public boolean getUseExtendedProperties() {
    return this.useExtendedProperties;
  }

  public void setUseExtendedProperties(boolean useExtendedProperties) {
    this.useExtendedProperties = useExtendedProperties;
  }

  /**
   * setNew(true) calls setDirty(true), which stops there because dirty is now true. No call loop
   * arises.
   */
  public void setNew(boolean newDatabase) {
    this.newDatabase = newDatabase;
    if (this.newDatabase) {
      this.setDirty(this.newDatabase);
    }

  }

  public boolean isNew() {
    return this.newDatabase;
  }

  /**
   * setDirty(false) calls setNew(false), which does not call back, so clearing dirty also clears
   * newDatabase.
   */
  public void setDirty(boolean dirty) {
    this.dirty = dirty;
    if (!this.dirty) {
      this.setNew(this.dirty);
    }

  }

  public boolean isDirty() {
    return this.dirty;
  }

  /**
   * Restores the snapshot only when an edit is open. The entry stays registered as it was.
   */
  public void rollbackEdit() {
    if (this.isDirty()) {
      this.restoreSavedConnection();
      this.setDirty(false);
    }

  }

  /**
   * Only an open edit is pushed to the registry through reregister, then the edit is closed.
   */
  public void commitEdit() {
    if (this.isDirty()) {
      this.reregister();
      this.setDirty(false);
    }

  }

  /**
   * The snapshot is taken only when no edit is open, so a second beginEdit keeps the first
   * snapshot.
   */
  public void beginEdit() {
    if (!this.isDirty()) {
      this.backupConnection();
      this.setDirty(true);
    }

  }

  /**
   * Built only while the connection is open. Before that it returns null, and once built it is not
   * rebuilt.
   */
  public SqlDialect getSqlDialect() {
    if (this.sqlDialect == null && this.isOpen()) {
      this.sqlDialect = MakeSqlDialect.getSqlDialect(this.getDatabase());
    }

    return this.sqlDialect;
  }

  public void setLoaded(boolean loaded) {
    this.loaded = loaded;
  }

  public boolean isLoaded() {
    return this.loaded;
  }

  public boolean isDataGatewayParadoxOrDbase() {
    return isDataGatewayParadoxOrDbase(this.getDriver(),
                                       this.getDatabaseProductName());
  }

  public static boolean isWebLogicDriver(String driver) {
    return driver.indexOf(weblogicDriverClass) != -1;
  }

  /**
   * The driver must contain the local or remote driver class, and the product name must exactly
   * equal one of the two upper-case literals. Both arguments must be non-null.
   */
  public static boolean isDataGatewayParadoxOrDbase(String driver, String productName) {
    boolean result = false;
    if (driver.indexOf(localDriverClass) != -1 ||
        driver.indexOf(remoteDriverClass) != -1) {
      result = productName.equals("DBASE") || productName.equals("PARADOX");
    }

    return result;
  }

  public boolean isOracleDatabase() {
    return this.oracleDatabase;
  }

  /**
   * An exact, case-sensitive match, unlike the case-insensitive name test in getColumnConstraints.
   */
  public boolean isInterbaseDatabase() {
    return this.getDatabaseProductName().equals("InterBase");
  }

  public static boolean isODBCDriver(String driver) {
    return driver.indexOf(odbcDriverClass) != -1;
  }

  /**
   * A null URL gives false.
   */
  public static boolean isITSUrl(String url) {
    boolean result = false;
    if (url != null && url.startsWith(itsUrlPrefix)) {
      result = true;
    }

    return result;
  }

  public boolean isITSUrl() {
    return isITSUrl(this.getURL());
  }

  /**
   * Strips the leading jdbc: when more text follows. jdbc:odbc:dataset tutorial gives odbc:dataset
   * tutorial, a URL of just jdbc: is kept as it is, and a null URL gives an empty string.
   */
  String computeDatabaseName() {
    String name = "";
    if (this.url != null) {
      name = this.url;
      if (name.startsWith(jdbcUrlPrefix) &&
          name.length() > jdbcUrlPrefix.length()) {
        name = name.substring(jdbcUrlPrefix.length());
      }
    }

    return name;
  }

  /**
   * Assumes the URL starts with jdbc:, since its first five characters are cut off. jdbc:odbc:x
   * becomes the ITS prefix followed by odbc:x. The ITS driver class is appended after a semicolon
   * unless the driver already contains it.
   */
  public void makeITSUrl() {
    if (!this.isITSUrl()) {
      this.setURL(itsUrlPrefix + this.getURL().substring(jdbcUrlPrefix.length()));
      if (this.getDriver().indexOf(itsDriverClass) == -1) {
        this.setDriver(this.getDriver() + ";" + itsDriverClass);
      }
    }

  }

  public DatabaseInfo getDatabaseInfo() {
    return this;
  }

  public static void initItsOrb() {
    MakeSqlDialect.initItsOrb();
  }

  /**
   * A sample entry using the URL template from Res, with an empty driver and user name.
   */
  public static DatabaseInfo getSampleDatabaseInfo() {
    return new DatabaseInfo(Res.jdbcUrlTemplate, "", "", new Properties());
  }

  /**
   * Wraps an existing Database instead of creating one. Driver, user, URL and properties are read
   * from its connection descriptor when it has one. The description is set last.
   */
  public DatabaseInfo(Database database, String description) {
    String osName = System.getProperty("os.name");
    if (osName != null && osName.indexOf("Linux") != -1) {
      onLinux = true;
    }

    this.password = "";
    this.extendedProperties = new Properties();
    this.savedUrl = "";
    this.savedDriver = "";
    this.savedUserName = "";
    this.savedExtendedProperties = null;
    this.statusMessage = null;
    this.identifierQuoteString = null;
    this.tables = new TableInfo[0];
    this.tableGroups = new TableGroupInfo[0];
    this.procedureGroupInfo = new ProcedureGroupInfo(this);
    this.databaseProductVersion = "";
    this.databaseProductName = "";
    this.driverVersion = "";
    this.dirty = false;
    this.newDatabase = false;
    this.useExtendedProperties = false;
    this.description = null;
    this.loaded = false;
    this.sqlDialect = null;
    this.columnTypes = null;
    this.displayAllUdts = Preferences.getDisplayAllUdts();
    this.displayAllSchemas = Preferences.getDisplayAllSchemas();
    this.oracleDatabase = false;
    this.loadOnOpen = DatabaseInfo.LOAD_NOTHING;
    this.database = database;
    if (database.getConnection() != null) {
      this.driver = database.getConnection().getDriver();
      this.userName = database.getConnection().getUserName();
      this.url = database.getConnection().getConnectionURL();
      this.setExtendedProperties(database.getConnection().getProperties());
    }

    this.databaseName = this.computeDatabaseName();
    this.jdbcExplorerMetaData = new MetaDataLoader(this);
    this.description = description;
  }

  /**
   * Copies the connection settings and the password, plus the schema display and load-on-open
   * choices. The extended properties end up as the same Properties object as other's, because the
   * setter stores the reference.
   */
  public DatabaseInfo(DatabaseInfo other) {
    this(other.getURL(), other.getDriver(), other.getUserName(), other.getPassword(),
         other.getExtendedProperties());
    this.setDisplayAllSchemas(other.getDisplayAllSchemas());
    this.setLoadOnOpen(other.getLoadOnOpen());
  }

  public DatabaseInfo(String url, String driver, String userName, String password,
                      Properties properties) {
    this(url, driver, userName, properties);
    this.password = password;
  }

  /**
   * Creates its own new Database. The password starts empty, and the five-argument constructor
   * then sets it.
   */
  public DatabaseInfo(String url, String driver, String userName, Properties properties) {
    String osName = System.getProperty("os.name");
    if (osName != null && osName.indexOf("Linux") != -1) {
      onLinux = true;
    }

    this.password = "";
    this.extendedProperties = new Properties();
    this.savedUrl = "";
    this.savedDriver = "";
    this.savedUserName = "";
    this.savedExtendedProperties = null;
    this.statusMessage = null;
    this.identifierQuoteString = null;
    this.tables = new TableInfo[0];
    this.tableGroups = new TableGroupInfo[0];
    this.procedureGroupInfo = new ProcedureGroupInfo(this);
    this.databaseProductVersion = "";
    this.databaseProductName = "";
    this.driverVersion = "";
    this.dirty = false;
    this.newDatabase = false;
    this.useExtendedProperties = false;
    this.description = null;
    this.loaded = false;
    this.sqlDialect = null;
    this.columnTypes = null;
    this.displayAllUdts = Preferences.getDisplayAllUdts();
    this.displayAllSchemas = Preferences.getDisplayAllSchemas();
    this.oracleDatabase = false;
    this.loadOnOpen = DatabaseInfo.LOAD_NOTHING;
    this.driver = driver;
    this.userName = userName;
    this.url = url;
    this.setExtendedProperties(properties);
    this.databaseName = this.computeDatabaseName();
    this.database = new Database();
    this.jdbcExplorerMetaData = new MetaDataLoader(this);
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // T is inferred as RuntimeException at the call site, so no throws clause is needed, and the
    // cast is unchecked, so the original throwable propagates unchanged. The return type lets
    // callers write throw in front of the call.
    throw (T) thrown;
  }

  /**
   * Prompts for a user name and password and writes the accepted values into the Database's
   * connection. It is owned by the parent's dialog when there is one, otherwise by its frame. Both
   * fields are optional, and the user name field starts with the connection's current user.
   * Returns true only when OK is pressed, and leaves the connection unchanged otherwise.
   */
  private static class UserPasswordDialog {
    public static boolean invoke(Component parent, String title, Database database,
                                 Component locationComponent) {
      boolean accepted = false;
      Dialog ownerDialog = DBUtilities.getDialog(parent);
      DBPasswordDialog passwordDialog;
      if (ownerDialog != null) {
        passwordDialog = new DBPasswordDialog(ownerDialog, title);
      }
      else {
        passwordDialog = new DBPasswordDialog(title, DBUtilities.getFrame(parent));
      }

      passwordDialog.setUserNameRequired(false);
      passwordDialog.setPasswordRequired(false);
      passwordDialog.setUserName(database.getConnection().getUserName());
      passwordDialog.setLocationRelativeTo(locationComponent);
      passwordDialog.show();
      if (passwordDialog.isOKPressed()) {
        accepted = true;
        database.getConnection().setUserName(passwordDialog.getUserName());
        database.getConnection().setPassword(passwordDialog.getPassword());
      }

      return accepted;
    }
  }
}
