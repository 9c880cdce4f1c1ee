/*
 * Describes one table and lazily loads its columns, indexes, primary key and foreign keys through
 * the database's explorer metadata. It also builds qualified, optionally quoted names for SQL. The
 * constructor registers the table with its DatabaseInfo. load runs the loaders in a fixed order
 * and marks the table refreshable after the columns load. refresh clears every loaded part and
 * loads again. A key/value list of metadata rows is exposed as a two-column grid.
 */
package com.borland.jdbcx.metadata;

import com.borland.datastore.sql.SqlDialect;
import com.borland.jdbcx.common.Preferences;

import java.util.Vector;

public class TableInfo
 implements GetDatabase, RefreshMetaData, Loadable, StatusMessage {
  private String tableName;
  private String schema;
  private String catalog;
  private DatabaseInfo databaseInfo;
  private ForeignKey[] foreignKeys;
  private PrimaryKey primaryKey;
  private IndexInfo[] indexes;
  private ColumnInfo[] fields = new ColumnInfo[0];
  /**
   * Parallel vectors: the key and value of row i share index i, which addMetaDataRow keeps in
   * step.
   */
  private Vector metaDataKeys;
  private Vector metaDataValues;
  private boolean refreshable;
  private String statusMessage;
  private boolean loaded;

  /**
   * Leaves the name, schema, catalog and metadata rows untouched; only the loaded parts are
   * cleared.
   */
  private void reset() {
    this.fields = new ColumnInfo[0];
    this.foreignKeys = new ForeignKey[0];
    this.primaryKey = null;
    this.indexes = new IndexInfo[0];
    this.refreshable = false;
    this.loaded = false;
  }

  /**
   * An empty or null schema gives the bare name; e.g. schema "APP" and table "T" give "APP.T".
   */
  String qualifiedName() {
    String schemaPrefix = "";
    if ((getSchema() != null) && (getSchema().length() > 0)) {
      schemaPrefix = getSchema() + ".";
    }
    return schemaPrefix + getTableName();
  }

  public boolean isOKToRefresh() {
    return this.refreshable;
  }

  public void refresh() {
    reset();
    load();
  }

  /**
   * Linear scan with an exact, case-sensitive match; returns null when no column matches.
   */
  public ColumnInfo findField(String columnName) {
    loadIfNeeded();
    ColumnInfo field = null;
    for (int i = 0; i < getFields().length; i++) {
      if (columnName.equals(getFields()[i].getColumnName())) {
        field = getFields()[i];
        break;
      }
    }
    return field;
  }

  /**
   * The flag is set first, so calls back from the loaders into getFields, getPrimaryKey or
   * getForeignKeys return at once instead of loading again.
   */
  public synchronized void load() {
    if (!this.loaded) {
      this.loaded = true;
      JDBCExplorerMetaData explorerMetaData = getDatabaseInfo().getJDBCExplorerMetaData();
      explorerMetaData.loadColumns(this);
      setRefreshable();
      explorerMetaData.loadIndexes(this);
      explorerMetaData.loadPrimaryKey(this);
      explorerMetaData.loadForeignKeys(this);
    }
  }

  public synchronized boolean isLoaded() {
    return this.loaded;
  }

  void setRefreshable() {
    this.refreshable = true;
  }

  boolean isRefreshable() {
    return this.refreshable;
  }

  void setLoaded(boolean loaded) {
    this.loaded = true;
  }

  /**
   * Keyed on refreshable, which load sets after the columns load: while refreshable is false this
   * calls load, which does nothing once loaded is set.
   */
  void loadIfNeeded() {
    if (!this.refreshable) {
      load();
    }
  }

  /**
   * Column 0 gives the row's key; any other column gives its value.
   */
  public Object getMetaDataElement(int row, int column) {
    if (column == 0) {
      return this.metaDataKeys.elementAt(row);
    }
    return this.metaDataValues.elementAt(row);
  }

  public int getMetaDataColumnCount() {
    return 2;
  }

  public int getMetaDataRowCount() {
    return this.metaDataKeys.size();
  }

  public String toString() {
    return (this.statusMessage == null) ? qualifiedName() : this.statusMessage;
  }

  public void clearStatusMessage() {
    this.statusMessage = null;
  }

  public void setStatusMessage(String statusMessage) {
    this.statusMessage = statusMessage;
  }

  void addMetaDataRow(Object key, Object value) {
    this.metaDataKeys.addElement(key);
    this.metaDataValues.addElement(value);
  }

  /**
   * Copies into an array one longer with the new index last, so arrays returned earlier by
   * getIndexes are not modified.
   */
  void addIndex(IndexInfo index) {
    int newLength = this.indexes.length + 1;
    IndexInfo[] newIndexes = new IndexInfo[newLength];
    newIndexes[(newLength - 1)] = index;
    for (int j = 0; j < newLength - 1; j++) {
      newIndexes[j] = this.indexes[j];
    }
    this.indexes = newIndexes;
  }

  public IndexInfo[] getIndexes() {
    return this.indexes;
  }

  void setPrimaryKey(PrimaryKey primaryKey) {
    this.primaryKey = primaryKey;
  }

  public PrimaryKey getPrimaryKey() {
    load();
    return this.primaryKey;
  }

  void setForeignKeys(ForeignKey[] foreignKeys) {
    this.foreignKeys = foreignKeys;
  }

  public ForeignKey[] getForeignKeys() {
    load();
    return this.foreignKeys;
  }

  void setCatalog(String catalog) {
    this.catalog = ((catalog == null) ? "" : catalog);
  }

  public String getCatalog() {
    return this.catalog;
  }

  void setSchema(String schema) {
    this.schema = ((schema == null) ? "" : schema);
  }

  public String getSchema() {
    return this.schema;
  }

  /**
   * Omits the schema when it is empty or equals defaultSchema; e.g. schema "APP" and table "T"
   * give "T" with default "APP" and "APP.T" with default "X".
   */
  public String getSchemaTable(String defaultSchema) {
    if ((getSchema().length() > 0) && (!getSchema().equals(defaultSchema))) {
      return getSchema() + '.' + getTableName();
    }
    return getTableName();
  }

  /**
   * Empty input is returned unchanged. Otherwise the identifier is wrapped in the database's quote
   * string when the dialect rejects it as an identifier, or when the dialect's identifier style is
   * 1 or 3 and it contains a lowercase letter; e.g. "Orders" under style 1 gets quoted.
   */
  public String quoteIdentifierIfNeedBe(String identifier) {
    String result = identifier;
    if (result.length() > 0) {
      DatabaseInfo databaseInfo = getDatabaseInfo();
      SqlDialect sqlDialect = databaseInfo.getSqlDialect();
      if ((!sqlDialect.isValidIdentifier(identifier)) || ((sqlDialect.getIdentifierStyle() == 1) && (hasLowerCase(identifier))) || ((sqlDialect.getIdentifierStyle() == 3) && (hasLowerCase(identifier)))) {
        String quote = databaseInfo.getIdentifierQuoteString();
        result = quote + result + quote;
      }
    }
    return result;
  }

  /**
   * Only ASCII a to z count; accented lowercase letters do not.
   */
  private boolean hasLowerCase(String text) {
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if (('a' <= c) && (c <= 'z')) {
        return true;
      }
    }
    return false;
  }

  /**
   * True only when DatabaseInfo's isOracleDatabase check holds and the schema is exactly the
   * uppercase "PUBLIC".
   */
  public boolean isPublicSynonym() {
    return (this.databaseInfo.isOracleDatabase()) && (getSchema().equals("PUBLIC"));
  }

  /**
   * Builds catalog.schema.table with each part quoted as needed and skips empty parts; the catalog
   * is added only when the generate-catalog preference is on.
   */
  public String getQualifiedCatalogSchemaTableName() {
    String name = quoteIdentifierIfNeedBe(getTableName());
    String quotedSchema = quoteIdentifierIfNeedBe(getSchema());
    if (quotedSchema.length() > 0) {
      name = quotedSchema + "." + name;
    }
    if (Preferences.getGenerateCatalog()) {
      String quotedCatalog = quoteIdentifierIfNeedBe(getCatalog());
      if (quotedCatalog.length() > 0) {
        name = quotedCatalog + "." + name;
      }
    }
    return name;
  }

  /**
   * Same layout as the quoted form but without quoting; e.g. catalog "C", schema "S" and table "T"
   * give "C.S.T" with the preference on and "S.T" with it off.
   */
  public String getCatalogSchemaTableName() {
    String name = getTableName();
    if (getSchema().length() > 0) {
      name = getSchema() + "." + name;
    }
    if ((Preferences.getGenerateCatalog()) && (getCatalog().length() > 0)) {
      name = getCatalog() + "." + name;
    }
    return name;
  }

  void setTableName(String tableName) {
    this.tableName = tableName;
  }

  public String getTableName() {
    return this.tableName;
  }

  public DatabaseInfo getDatabaseInfo() {
    return this.databaseInfo;
  }

  void setFields(ColumnInfo[] fields) {
    this.fields = fields;
  }

  /**
   * Loads only while refreshable is false, so after a reset the next call loads again.
   */
  public ColumnInfo[] getFields() {
    loadIfNeeded();
    return this.fields;
  }

  /**
   * Package-private, so tables are created only inside this package; each one adds itself to the
   * database's list during construction, so databaseInfo must not be null.
   */
  TableInfo(DatabaseInfo databaseInfo) {
    this.tableName = new String();
    this.schema = "";
    this.catalog = "";
    this.foreignKeys = new ForeignKey[0];
    this.primaryKey = null;
    this.indexes = new IndexInfo[0];
    this.metaDataKeys = new Vector();
    this.metaDataValues = new Vector();
    this.refreshable = false;
    this.statusMessage = null;
    this.loaded = false;
    this.databaseInfo = databaseInfo;
    this.databaseInfo.addTable(this);
  }
}
