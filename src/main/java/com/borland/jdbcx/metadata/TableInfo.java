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
  private Vector metaDataKeys;
  private Vector metaDataValues;
  private boolean refreshable;
  private String statusMessage;
  private boolean loaded;

  private void reset() {
    this.fields = new ColumnInfo[0];
    this.foreignKeys = new ForeignKey[0];
    this.primaryKey = null;
    this.indexes = new IndexInfo[0];
    this.refreshable = false;
    this.loaded = false;
  }

  String qualifiedName() {
    String str = "";
    if ((getSchema() != null) && (getSchema().length() > 0)) {
      str = String.valueOf(String.valueOf(getSchema())).concat(".");
    }
    return String.valueOf(String.valueOf(str)).concat(String.valueOf(String.valueOf(getTableName())));
  }

  public boolean isOKToRefresh() {
    return this.refreshable;
  }

  public void refresh() {
    reset();
    load();
  }

  public ColumnInfo findField(String paramString) {
    loadIfNeeded();
    ColumnInfo localColumnInfo = null;
    for (int i = 0; i < getFields().length; i++) {
      if (paramString.equals(getFields()[i].getColumnName())) {
        localColumnInfo = getFields()[i];
        break;
      }
    }
    return localColumnInfo;
  }

  public synchronized void load() {
    if (!this.loaded) {
      this.loaded = true;
      JDBCExplorerMetaData localJDBCExplorerMetaData = getDatabaseInfo().getJDBCExplorerMetaData();
      localJDBCExplorerMetaData.loadColumns(this);
      setRefreshable();
      localJDBCExplorerMetaData.loadIndexes(this);
      localJDBCExplorerMetaData.loadPrimaryKey(this);
      localJDBCExplorerMetaData.loadForeignKeys(this);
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

  void setLoaded(boolean paramBoolean) {
    this.loaded = paramBoolean;
  }

  void loadIfNeeded() {
    if (!this.refreshable) {
      load();
    }
  }

  public Object getMetaDataElement(int paramInt1, int paramInt2) {
    if (paramInt2 == 0) {
      return this.metaDataKeys.elementAt(paramInt1);
    }
    return this.metaDataValues.elementAt(paramInt1);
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

  public void setStatusMessage(String paramString) {
    this.statusMessage = paramString;
  }

  void addMetaDataRow(Object paramObject1, Object paramObject2) {
    this.metaDataKeys.addElement(paramObject1);
    this.metaDataValues.addElement(paramObject2);
  }

  void addIndex(IndexInfo paramIndexInfo) {
    int i = this.indexes.length + 1;
    IndexInfo[] arrayOfIndexInfo = new IndexInfo[i];
    arrayOfIndexInfo[(i - 1)] = paramIndexInfo;
    for (int j = 0; j < i - 1; j++) {
      arrayOfIndexInfo[j] = this.indexes[j];
    }
    this.indexes = arrayOfIndexInfo;
  }

  public IndexInfo[] getIndexes() {
    return this.indexes;
  }

  void setPrimaryKey(PrimaryKey paramPrimaryKey) {
    this.primaryKey = paramPrimaryKey;
  }

  public PrimaryKey getPrimaryKey() {
    load();
    return this.primaryKey;
  }

  void setForeignKeys(ForeignKey[] paramArrayOfForeignKey) {
    this.foreignKeys = paramArrayOfForeignKey;
  }

  public ForeignKey[] getForeignKeys() {
    load();
    return this.foreignKeys;
  }

  void setCatalog(String paramString) {
    this.catalog = ((paramString == null) ? "" : paramString);
  }

  public String getCatalog() {
    return this.catalog;
  }

  void setSchema(String paramString) {
    this.schema = ((paramString == null) ? "" : paramString);
  }

  public String getSchema() {
    return this.schema;
  }

  public String getSchemaTable(String paramString) {
    if ((getSchema().length() > 0) && (!getSchema().equals(paramString))) {
      return String.valueOf(String.valueOf(new StringBuffer(String.valueOf(String.valueOf(getSchema()))).append('.').append(getTableName())));
    }
    return getTableName();
  }

  public String quoteIdentifierIfNeedBe(String paramString) {
    String str1 = paramString;
    if (str1.length() > 0) {
      DatabaseInfo localDatabaseInfo = getDatabaseInfo();
      SqlDialect localSqlDialect = localDatabaseInfo.getSqlDialect();
      if ((!localSqlDialect.isValidIdentifier(paramString)) || ((localSqlDialect.getIdentifierStyle() == 1) && (hasLowerCase(paramString))) || ((localSqlDialect.getIdentifierStyle() == 3) && (hasLowerCase(paramString)))) {
        String str2 = localDatabaseInfo.getIdentifierQuoteString();
        str1 = String.valueOf(String.valueOf(String.valueOf(String.valueOf(str2)).concat(String.valueOf(String.valueOf(str1)))).concat(String.valueOf(String.valueOf(str2))));
      }
    }
    return str1;
  }

  private boolean hasLowerCase(String paramString) {
    for (int i = 0; i < paramString.length(); i++) {
      char c = paramString.charAt(i);
      if (('a' <= c) && (c <= 'z')) {
        return true;
      }
    }
    return false;
  }

  public boolean isPublicSynonym() {
    return (this.databaseInfo.isOracleDatabase()) && (getSchema().equals("PUBLIC"));
  }

  public String getQualifiedCatalogSchemaTableName() {
    String str1 = quoteIdentifierIfNeedBe(getTableName());
    String str2 = quoteIdentifierIfNeedBe(getSchema());
    if (str2.length() > 0) {
      str1 = String.valueOf(String.valueOf(new StringBuffer(String.valueOf(String.valueOf(str2))).append(".").append(str1)));
    }
    if (Preferences.getGenerateCatalog()) {
      String str3 = quoteIdentifierIfNeedBe(getCatalog());
      if (str3.length() > 0) {
        str1 = String.valueOf(String.valueOf(new StringBuffer(String.valueOf(String.valueOf(str3))).append(".").append(str1)));
      }
    }
    return str1;
  }

  public String getCatalogSchemaTableName() {
    String str = getTableName();
    if (getSchema().length() > 0) {
      str = String.valueOf(String.valueOf(new StringBuffer(String.valueOf(String.valueOf(getSchema()))).append(".").append(str)));
    }
    if ((Preferences.getGenerateCatalog()) && (getCatalog().length() > 0)) {
      str = String.valueOf(String.valueOf(new StringBuffer(String.valueOf(String.valueOf(getCatalog()))).append(".").append(str)));
    }
    return str;
  }

  void setTableName(String paramString) {
    this.tableName = paramString;
  }

  public String getTableName() {
    return this.tableName;
  }

  public DatabaseInfo getDatabaseInfo() {
    return this.databaseInfo;
  }

  void setFields(ColumnInfo[] paramArrayOfColumnInfo) {
    this.fields = paramArrayOfColumnInfo;
  }

  public ColumnInfo[] getFields() {
    loadIfNeeded();
    return this.fields;
  }

  TableInfo(DatabaseInfo paramDatabaseInfo) {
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
    this.databaseInfo = paramDatabaseInfo;
    this.databaseInfo.addTable(this);
  }
}
