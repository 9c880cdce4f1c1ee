/*
 * Reads JDBC DatabaseMetaData into the explorer's model objects: procedures and their parameters,
 * table types and tables, columns, primary and foreign keys, and indexes. Each load method opens
 * one metadata ResultSet, copies its rows into Info objects, swallows any Throwable, and closes
 * the result set in a separate try, so a failure leaves the model partly filled or unchanged
 * instead of throwing. The DatabaseInfo given to the constructor supplies metadata for
 * loadProcedures, loadTables, loadIndexes and getTableTypes, while the other loaders take it from
 * the TableInfo or ProcedureInfo they receive. getTableTypes builds the TableGroupInfo objects
 * that loadTables fills, and loadPrimaryKey and loadForeignKeys resolve column names against the
 * table's fields, which loadColumns sets.
 */
package com.borland.jdbcx.metadata;

import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.sql.SQLAdapter;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

class MetaDataLoader implements JDBCExplorerMetaData
{

  /**
   * Model of the connection: source of the DatabaseMetaData, user name and driver name, and
   * receiver of the procedure list and of every non-empty table group.
   */
  private DatabaseInfo databaseInfo;

  /**
   * Maps a COLUMN_TYPE code from getProcedureColumns to display text from Res; any code outside
   * the listed constants gives outOfSyncText.
   */
  private static String toParameterType(DatabaseMetaData databaseMetaData, int parameterType)
  {
    String parameterTypeText;
    switch (parameterType)
    {
      case DatabaseMetaData.procedureColumnUnknown:
        parameterTypeText = Res.columnUnknownText;
        break;
      case DatabaseMetaData.procedureColumnIn:
        parameterTypeText = Res.columnInText;
        break;
      case DatabaseMetaData.procedureColumnInOut:
        parameterTypeText = Res.columnInOutText;
        break;
      case DatabaseMetaData.procedureColumnOut:
        parameterTypeText = Res.columnOutText;
        break;
      case DatabaseMetaData.procedureColumnReturn:
        parameterTypeText = Res.columnReturnText;
        break;
      case DatabaseMetaData.procedureColumnResult:
        parameterTypeText = Res.columnReturnText;
        break;
      default:
        parameterTypeText = Res.outOfSyncText;
    }
    return parameterTypeText;
  }

  // Doubles single quotes so the value can be embedded in an SQL string literal
  private static String quoteLiteral(String value)
  {
    // String.valueOf turns a null value into the text "null" instead of throwing; for example
    // O'Neil becomes O''Neil.
    return String.valueOf(value).replace("'", "''");
  }

  /**
   * Linear, case-sensitive search by exact column name; returns the first match, or null when none
   * matches or the array is empty.
   */
  private ColumnInfo findColumn(String columnName, ColumnInfo[] columns)
  {
    ColumnInfo columnInfo;
    int i;
    columnInfo = null;
    for (i = 0; i < columns.length; i++)
    {
      if (columns[i].getColumnName().equals(columnName))
      {
        columnInfo = columns[i];
        break;

      }
    }
    return columnInfo;
  }

  /**
   * Works in two phases: parameter rows from getProcedureColumns, then the procedure's source text
   * from a product-specific catalog query. An empty catalog or schema is passed as null, which
   * JDBC treats as no filter, and the pattern "%" matches every parameter. Errors in either phase
   * are swallowed, so parameters may be partly added while the text still gets set.
   */
  public void loadProcedureParameters(ProcedureInfo procedureInfo)
  {
    ResultSet resultSet;
    resultSet = null;
    try
    {
      DatabaseMetaData databaseMetaData;
      databaseMetaData = procedureInfo.getDatabaseInfo().getMetaData();
      resultSet = databaseMetaData.getProcedureColumns(
          procedureInfo.getCatalog().length() > 0 ? procedureInfo.getCatalog() : null,
          procedureInfo.getSchema().length() > 0 ? procedureInfo.getSchema() : null,
          procedureInfo.getName(),
          "%");
      // A result set that implements SQLAdapter gets adapt(1, null) before any row is read; every
      // loader in this class takes the same step.
      if (resultSet instanceof SQLAdapter)
        ((SQLAdapter) resultSet).adapt(1, null);
      while (resultSet.next())
      {
        // Parameter fields are read by their JDBC column labels, so the position of each column in
        // the driver's result does not matter.
        String columnName = resultSet.getString("COLUMN_NAME");
        int columnType = resultSet.getInt("COLUMN_TYPE");
        String typeName = resultSet.getString("TYPE_NAME");
        short sqlType = resultSet.getShort("DATA_TYPE");
        int precision = resultSet.getInt("PRECISION");
        int length = resultSet.getInt("LENGTH");
        short scale = resultSet.getShort("SCALE");
        String parameterType = MetaDataLoader.toParameterType(databaseMetaData, columnType);

        ProcedureParameterInfo parameterInfo = new ProcedureParameterInfo(procedureInfo);
        parameterInfo.setName(columnName);
        parameterInfo.setParameterType(parameterType);
        parameterInfo.setNativeType(typeName);
        parameterInfo.setPrecision(precision);
        parameterInfo.setLength(length);
        parameterInfo.setScale(scale);
        procedureInfo.addParameter(parameterInfo);
      }
    }
    catch (Throwable t)
    {
    }
    // Closing sits in its own try so it runs even after a read failure, and the source lookup
    // below still happens.
    try
    {
      if (resultSet != null)
        resultSet.close();
    }
    catch (Throwable t1)
    {
    }
    // Stays empty when the product name matches neither query or the query returns no rows.
    String source = "";
    try
    {
      QueryDataSet sourceSet;
      sourceSet = new QueryDataSet();
      String query;
      query = "";
      String databaseProductName;
      databaseProductName = procedureInfo.getDatabaseInfo().getDatabaseProductName();
      // Product names are compared ignoring case; the first query filters on the schema as owner
      // and orders rows by LINE so the joined text keeps source order.
      if (databaseProductName.equalsIgnoreCase("oracle"))
        query = (new StringBuffer()).append("SELECT TEXT FROM SYS.ALL_SOURCE WHERE (TYPE = 'PROCEDURE' OR TYPE = 'FUNCTION') AND OWNER = '").append(quoteLiteral(procedureInfo.getSchema())).append("' AND NAME = '").append(quoteLiteral(procedureInfo.getName())).append("' ORDER BY LINE").toString();
      else
      if (databaseProductName.equalsIgnoreCase("interbase"))
        query = (new StringBuffer()).append("SELECT RDB$PROCEDURE_SOURCE FROM RDB$PROCEDURES WHERE RDB$PROCEDURE_NAME = '").append(quoteLiteral(procedureInfo.getName())).append("'").toString();
      // An empty query means no known product matched, so nothing is run.
      if (query.length() > 0)
      {
        sourceSet.setMetaDataUpdate(0);
        QueryDescriptor queryDescriptor;
        queryDescriptor = new QueryDescriptor(procedureInfo.getDatabaseInfo().getDatabase(), query);
        sourceSet.setQuery(queryDescriptor);
        sourceSet.executeQuery();
        if (sourceSet.getRowCount() > 0)
        {
          sourceSet.first();
          source = sourceSet.getString(0);
          // Appends column 0 of each following row with no separator; rows "a\n" and "b\n" give
          // "a\nb\n".
          for (; sourceSet.next(); source = (new StringBuffer()).append(source).append(sourceSet.getString(0)).toString());
        }
        sourceSet.close();
      }
    }
    catch (Throwable t3)
    {
      // Any failure, including one during close, discards text already gathered.
      source = "";

    }
    procedureInfo.setText(source);
  }

  /**
   * Lists procedures for the whole connection. When schemas are supported and display of all
   * schemas is off, the user name is the schema pattern, so only that user's procedures appear;
   * otherwise null returns every schema. Fields are read by position: 1 catalog, 2 schema, 3 name,
   * 7 remarks, 8 procedure type.
   */
  public void loadProcedures()
  {
    ResultSet resultSet;
    resultSet = null;
    Vector procedures;
    procedures = new Vector();
    try
    {
      DatabaseMetaData databaseMetaData;
      databaseMetaData = databaseInfo.getMetaData();
      resultSet = databaseMetaData.getProcedures(
          null,
          databaseInfo.supportsSchemas() && !databaseInfo.getDisplayAllSchemas() ? databaseMetaData.getUserName() : null,
          "%");
      if (resultSet instanceof SQLAdapter)
        ((SQLAdapter) resultSet).adapt(1, null);
      ResultSetMetaData resultSetMetaData;
      resultSetMetaData = resultSet.getMetaData();
      int shortProcedureType;
      shortProcedureType = 0;
      int columnCount;
      columnCount = resultSetMetaData.getColumnCount();
      String procName;
      procName = "";
      String catalog;
      catalog = null;
      String schema;
      schema = null;
      String remarks;
      remarks = null;
      String procedureType;
      while (resultSet.next())
      {
        for (int i = 1; i <= columnCount; i++)
        {
          switch (i)
          {
            case 1:
              catalog = resultSet.getString(i);
              break;
            case 2:
              schema = resultSet.getString(i);
              break;
            case 3:
              procName = resultSet.getString(i);
              break;
            case 7:
              remarks = resultSet.getString(i);
              break;
            case 8:
              shortProcedureType = resultSet.getInt(i);
              break;
            default:
              break;
          }
        }

        // Turns the procedure type code into display text; an unrecognised code gives
        // outOfSyncText.
        switch (shortProcedureType)
        {
          case DatabaseMetaData.procedureResultUnknown:
            procedureType = Res.resultUnknownText;
            break;
          case DatabaseMetaData.procedureNoResult:
            procedureType = Res.noResultText;
            break;
          case DatabaseMetaData.procedureReturnsResult:
            procedureType = Res.returnsResultText;
            break;
          default:
            procedureType = Res.outOfSyncText;
            break;
        }
        ProcedureInfo procedureInfo = new ProcedureInfo(procName, schema, catalog, remarks, databaseInfo);
        procedureInfo.setProcedureType(procedureType);
        procedures.addElement(procedureInfo);
      }

    }
    catch (Throwable t)
    {
    }
    if (resultSet != null)
      try
      {
        resultSet.close();
      }
      catch (Throwable t1)
      {
      }
    // The procedure group's array is replaced only when at least one procedure was read, so an
    // empty or failed read keeps the earlier list.
    if (procedures.size() > 0)
    {
      ProcedureInfo rarray[] = new ProcedureInfo[procedures.size()];
      for (int i1 = 0; i1 < procedures.size(); i1++)
        rarray[i1] = (ProcedureInfo) procedures.elementAt(i1);

      databaseInfo.getProcedureGroupInfo().setProcedureInfos(rarray);
    }
  }

  /**
   * Each row of getImportedKeys is one column pair of a foreign key; rows with the same FK_NAME
   * are merged into one ForeignKey. For example, a key FK_A over columns X and Y yields two rows:
   * the first creates FK_A with X, the second finds FK_A in temp and adds Y. Fields are matched by
   * column label ignoring case, and columns are resolved through the table's fields, so columns
   * not loaded yet are left out.
   */
  public void loadForeignKeys(TableInfo ti)
  {
    Vector temp;
    temp = new Vector();
    DatabaseInfo dbInfo;
    dbInfo = ti.getDatabaseInfo();
    ResultSet rsFKeys;
    rsFKeys = null;
    try
    {
      DatabaseMetaData databaseMetaData;
      databaseMetaData = dbInfo.getMetaData();
      rsFKeys = databaseMetaData.getImportedKeys(
          ti.getCatalog().length() > 0 ? ti.getCatalog() : null,
          ti.getSchema().length() > 0 ? ti.getSchema() : null,
          ti.getTableName());
      if (rsFKeys instanceof SQLAdapter)
        ((SQLAdapter) rsFKeys).adapt(1, null);
      ResultSetMetaData rsmdFKeys;
      rsmdFKeys = rsFKeys.getMetaData();
      String columnName;
      columnName = "";
      String PKCName;
      PKCName = "";
      while (rsFKeys.next())
      {
        String FKName = "";
        short updateRule = 0;
        short deleteRule = 0;
        String PKTName = "";
        String PKSName = "";
        String PKTCat = "";
        boolean foundit = false;
        int columnCount = rsmdFKeys.getColumnCount();

        // iterate over the fields returned by getImportedKeys()
        for (int i = 1; i <= columnCount; i++)
        {

          String JDBCSpecifiedColumnName = rsmdFKeys.getColumnName(i);
          if (JDBCSpecifiedColumnName.equalsIgnoreCase("UPDATE_RULE"))
          {
            updateRule = rsFKeys.getShort(i);
            continue;
          }
          if (JDBCSpecifiedColumnName.equalsIgnoreCase("DELETE_RULE"))
          {
            deleteRule = rsFKeys.getShort(i);
            continue;
          }
          if (JDBCSpecifiedColumnName.equalsIgnoreCase("FK_NAME"))
          {
            FKName = rsFKeys.getString(i);
            continue;
          }
          if (JDBCSpecifiedColumnName.equalsIgnoreCase("PKTABLE_NAME"))
          {
            PKTName = rsFKeys.getString(i);
            continue;
          }
          if (JDBCSpecifiedColumnName.equalsIgnoreCase("PKCOLUMN_NAME"))
          {
            PKCName = rsFKeys.getString(i);
            continue;
          }
          if (JDBCSpecifiedColumnName.equalsIgnoreCase("FKCOLUMN_NAME"))
          {
            columnName = rsFKeys.getString(i);
            continue;
          }
          if (JDBCSpecifiedColumnName.equalsIgnoreCase("PKTABLE_SCHEM"))
          {
            PKSName = rsFKeys.getString(i);
            continue;
          }
          if (JDBCSpecifiedColumnName.equalsIgnoreCase("PKTABLE_CAT"))
          {
            PKTCat = rsFKeys.getString(i);
            continue;
          }
        }

        // figure out if we need to create a new key or if we just need to update
        // the one we have for a possible multipart key

        ForeignKey foreignKey = null;
        // Linear search of the keys built so far; foundit stays false on no match, and foreignKey
        // is then replaced by a new key.
        for (int fki = 0; fki < temp.size(); fki++)
        {
          foreignKey = (ForeignKey) temp.elementAt(fki);
          if (foreignKey.getName().equals(FKName))
          {
            foundit = true;
            break;

          }
        }

        if (!foundit)
        {
          foreignKey = new ForeignKey(ti);
          foreignKey.setDeleteRule(deleteRule);
          foreignKey.setUpdateRule(updateRule);
          foreignKey.setName(FKName);
          TableInfo td;
          // A null schema or catalog from the driver becomes "" before the lookup in the
          // connection model.
          td = dbInfo.getTableInfo(PKTName, PKSName == null ? "" : PKSName, PKTCat == null ? "" : PKTCat);
          foreignKey.setImportTable(td);
          // The referenced column name is recorded only when the referenced table is known to the
          // model.
          if (td != null)
            foreignKey.addImportTableFieldName(PKCName);
          ColumnInfo ci;
          ci = ti.findField(columnName);
          if (ci != null)
            foreignKey.addForeignKeyField(ci);
          temp.addElement(foreignKey);
          continue;
        }
        // A later row of a known key adds only the next column pair; delete rule, update rule and
        // import table come from the key's first row.
        if (dbInfo.getTableInfo(PKTName) != null)
          foreignKey.addImportTableFieldName(PKCName);
        ColumnInfo ci;
        ci = ti.findField(columnName);
        if (ci != null)
          foreignKey.addForeignKeyField(ci);
      }

      // Foreign keys are set on the table only when at least one row was read; otherwise existing
      // keys are left alone.
      if (temp.size() > 0)
      {
        ForeignKey fe[] = new ForeignKey[temp.size()];
        for (int i1 = 0; i1 < temp.size(); i1++)
          fe[i1] = (ForeignKey) temp.elementAt(i1);

        ti.setForeignKeys(fe);
      }
    }
    catch (Throwable t)
    {
    }
    try
    {
      if (rsFKeys != null)
        rsFKeys.close();
    }
    catch (Throwable t1)
    {
    }
  }

  /**
   * Builds the primary key from getPrimaryKeys columns 4 (COLUMN_NAME), 5 (KEY_SEQ) and 6
   * (PK_NAME). pCols is indexed by KEY_SEQ so columns come out in key order whatever order the
   * rows arrive in, and the table's primary key is set only when at least one row was read.
   */
  public void loadPrimaryKey(TableInfo ti)
  {
    ResultSet rsColumns;
    rsColumns = null;
    try
    {
      Vector pCols;
      pCols = new Vector(0);
      DatabaseMetaData databaseMetaData;
      databaseMetaData = ti.getDatabaseInfo().getMetaData();
      rsColumns = databaseMetaData.getPrimaryKeys(
          ti.getCatalog().length() > 0 ? ti.getCatalog() : null,
          ti.getSchema().length() > 0 ? ti.getSchema() : null,
          ti.getTableName());
      if (rsColumns instanceof SQLAdapter)
        ((SQLAdapter) rsColumns).adapt(1, null);
      ResultSetMetaData resultsetmetadata;
      resultsetmetadata = rsColumns.getMetaData();
      boolean mapExist;
      mapExist = false;
      boolean nameRetrieved;
      nameRetrieved = false;

      String columnName;
      short keySeq1;
      String PKName;
      PrimaryKey primaryKey;
      primaryKey = new PrimaryKey(ti);

      // The for-update stores the column name at its KEY_SEQ slot after the body has grown pCols
      // to fit. Rows (B, 2) then (A, 1) give [null, null, B], then [null, A, B].
      for (; rsColumns.next(); pCols.setElementAt(columnName, keySeq1))
      {
        mapExist = true;

        columnName = rsColumns.getString(4);
        keySeq1 = rsColumns.getShort(5);
        PKName = rsColumns.getString(6);
        if (PKName == null)
          PKName = "";
        // The key name comes from the first row only; a null name becomes "".
        if (!nameRetrieved)
        {
          nameRetrieved = true;
          primaryKey.setName(PKName);
        }
        if (pCols.size() < keySeq1 + 1)
          pCols.setSize(keySeq1 + 1);
      }

      if (mapExist)
      {
        int nb;
        nb = 0;
        // Counts filled slots to size the field array; slot 0 and any gaps in KEY_SEQ stay null
        // and are skipped. For [null, A, B] the count is 2 and the fields are A then B.
        for (int zi = 0; zi < pCols.size(); zi++)
          if (pCols.elementAt(zi) != null)
            nb++;

        ColumnInfo primaryKeyFields[];
        primaryKeyFields = new ColumnInfo[nb];
        ColumnInfo fis[];
        fis = ti.getFields();
        nb = 0;
        for (int ixi = 0; ixi < pCols.size(); ixi++)
        {
          if (pCols.elementAt(ixi) == null)
            continue;
          ColumnInfo ci;
          ci = findColumn((String) pCols.elementAt(ixi), fis);
          primaryKeyFields[nb] = ci;
          nb++;
        }

        primaryKey.setPrimaryKeyFields(primaryKeyFields);
        ti.setPrimaryKey(primaryKey);
      }
    }
    catch (Throwable t)
    {
    }
    try
    {
      if (rsColumns != null)
        rsColumns.close();
    }
    catch (Throwable t1)
    {
    }
  }

  /**
   * Synchronizes on the group so two loads of the same group do not interleave. Asks getTables for
   * the single type named by the group, using the same schema rule as loadProcedures. Columns 1 to
   * 3 set catalog, schema and name, and every column is also kept as a metadata row under its
   * label. A table joins the list before its columns are read, so a failure midway keeps that
   * partly filled table.
   */
  public void loadTables(TableGroupInfo tableGroup)
  {
    synchronized (tableGroup)
    {
      Vector tables;
      tables = new Vector();
      ResultSet rsTables;
      rsTables = null;
      try
      {
        DatabaseMetaData databaseMetaData;
        databaseMetaData = databaseInfo.getMetaData();
        String types[];
        types = new String[1];
        types[0] = tableGroup.getJdbcTableGroup();
        rsTables = databaseMetaData.getTables(
            null,
            databaseInfo.supportsSchemas() && !databaseInfo.getDisplayAllSchemas() ? databaseMetaData.getUserName() : null,
            "%",
            types);
        if (rsTables instanceof SQLAdapter)
          ((SQLAdapter) rsTables).adapt(1, null);
        ResultSetMetaData resultsetmetadata;
        resultsetmetadata = rsTables.getMetaData();
        while (rsTables.next())
        {
          TableInfo ti;
          ti = new TableInfo(databaseInfo);
          tables.addElement(ti);
          for (int j = 1; j <= resultsetmetadata.getColumnCount(); j++)
          {
            String cmn;
            cmn = resultsetmetadata.getColumnName(j);
            String cml;
            cml = resultsetmetadata.getColumnLabel(j);
            String v;
            v = rsTables.getString(j);
            switch (j)
            {
              case 1:
                ti.setCatalog(v);
                break;
              case 2:
                ti.setSchema(v);
                break;
              case 3:
                ti.setTableName(v);
                break;
              default:
                break;
            }
            ti.addMetaDataRow(cml, v);
          }

        }

      }
      catch (Throwable t)
      {
      }
      try
      {
        if (rsTables != null)
          rsTables.close();
      }
      catch (Throwable t1)
      {
      }
      // The group is registered with the connection only when it has at least one table, so empty
      // types never appear.
      if (tables.size() > 0)
      {
        databaseInfo.addTableGroup(tableGroup);
        for (int i = 0; i < tables.size(); i++)
          tableGroup.addTableInfo((TableInfo) tables.elementAt(i));

      }
    }
  }

  /**
   * Loads a table's columns once: setRefreshable at the end makes every later call return at the
   * first check, even after a failed read. The method is synchronized on the loader, so concurrent
   * loads of any tables run one at a time. Fields are read by JDBC position: 4 name, 5 DATA_TYPE,
   * 6 TYPE_NAME, 7 COLUMN_SIZE, 9 DECIMAL_DIGITS, 11 NULLABLE, 13 COLUMN_DEF, 16
   * CHAR_OCTET_LENGTH.
   */
  public synchronized void loadColumns(TableInfo tableInfo)
  {
    if (tableInfo.isRefreshable())
      return;

    ResultSet rsCols;
    rsCols = null;
    Vector vCols;
    vCols = new Vector();
    DatabaseInfo dbInfo;
    dbInfo = tableInfo.getDatabaseInfo();
    try
    {
      DatabaseMetaData databaseMetaData;
      databaseMetaData = dbInfo.getMetaData();
      String catalog;
      catalog = tableInfo.getCatalog().length() > 0 ? tableInfo.getCatalog() : null;
      String schemaName;
      // A public synonym is searched with a null schema, so the name matches across all schemas.
      schemaName = tableInfo.isPublicSynonym() ? null : (tableInfo.getSchema().length() > 0 ? tableInfo.getSchema() : null);
      String searchName;
      searchName = tableInfo.getTableName();
      rsCols = databaseMetaData.getColumns(
          catalog,
          schemaName,
          searchName,
          "%");
      if (rsCols instanceof SQLAdapter)
        ((SQLAdapter) rsCols).adapt(1, null);
      boolean isODBC;
      isODBC = DatabaseInfo.isODBCDriver(dbInfo.getDriver());
      boolean gotit;
      // The first row is consumed here; the do-while below processes it before calling next again.
      gotit = rsCols.next();
      // For ODBC drivers an empty result triggers a second search with underscores in schema and
      // table escaped, so they match only a literal underscore.
      if (isODBC && !gotit)
      {
        rsCols.close();
        rsCols = databaseMetaData.getColumns(
            catalog,
            escapeUnderscores(databaseMetaData, schemaName),
            escapeUnderscores(databaseMetaData, searchName),
            "%");
        if (rsCols instanceof SQLAdapter)
          ((SQLAdapter) rsCols).adapt(1, null);
        gotit = rsCols.next();
      }
      String firstSchema;
      String firstTable;
      firstSchema = schemaName == null ? "" : schemaName;
      firstTable = searchName == null ? "" : searchName;
      ResultSetMetaData resultsetmetadata;
      resultsetmetadata = rsCols.getMetaData();
      if (gotit)
        do
        {
          String curSchemaName;
          curSchemaName = rsCols.getString(2);
          String curTableName;
          curTableName = rsCols.getString(3);
          curSchemaName = curSchemaName != null ? curSchemaName : "";
          curTableName = curTableName != null ? curTableName : "";
          // For ODBC drivers, rows for another schema or table are skipped, since a pattern can
          // match more than one name; MY_TAB as a pattern also matches MYXTAB. The continue jumps
          // to the while condition, so the next row is read.
          if (isODBC && (!curSchemaName.equals(firstSchema) || !curTableName.equals(firstTable)))
            continue;
          String tempName;
          tempName = "";
          String tempNativeColumnType;
          tempNativeColumnType = "";
          int columnJdbcType;
          columnJdbcType = 0;
          int columnLength;
          columnLength = 0;
          int columnDecimalLength;
          columnDecimalLength = 0;
          int charactorOctetLength;
          charactorOctetLength = 0;
          int nullability;
          // Kept when the NULLABLE column is absent.
          nullability = DatabaseMetaData.columnNullableUnknown;
          String defaultValue;
          defaultValue = "";
          for (int j = 1; j <= resultsetmetadata.getColumnCount(); j++)
          {
            switch (j)
            {
              case 4:
                tempName = rsCols.getString(j);
                break;
              case 5:
                // DATA_TYPE is read as long and narrowed to int.
                columnJdbcType = (int) rsCols.getLong(j);
                break;
              case 6:
                tempNativeColumnType = rsCols.getString(j);
                break;
              case 7:
                columnLength = rsCols.getInt(j);
                break;
              case 9:
                columnDecimalLength = rsCols.getInt(j);
                break;
              case 11:
                nullability = rsCols.getInt(j);
                break;
              case 13:
                defaultValue = rsCols.getString(j);
                break;
              case 16:
                charactorOctetLength = rsCols.getInt(j);
                break;
              case 18:
                rsCols.getString(j);
                break;
              default:
                break;
            }
          }

          // ODBC 2.x date/time type codes mapped to their JDBC types
          if (isODBC)
          {
            if (columnJdbcType == 11)
              columnJdbcType = java.sql.Types.TIMESTAMP;
            else
            if (columnJdbcType == 9)
              columnJdbcType = java.sql.Types.DATE;
            else
            if (columnJdbcType == 10)
              columnJdbcType = java.sql.Types.TIME;
          }
          ColumnInfo column;
          column = new ColumnInfo(tableInfo);
          column.setColumnName(tempName);
          column.setNativeType(tempNativeColumnType);
          column.setSqlType(columnJdbcType);
          column.setDecimalLength(columnDecimalLength);
          column.setDefaultValue(defaultValue);
          column.setNullability(nullability);
          // For CHAR and VARCHAR, the larger of COLUMN_SIZE and CHAR_OCTET_LENGTH becomes
          // the length. For example, size 10 with octet length 30 gives 30.
          switch (columnJdbcType)
          {
            case java.sql.Types.CHAR:
            case java.sql.Types.VARCHAR:
              if (charactorOctetLength > columnLength)
                columnLength = charactorOctetLength;
              break;
            default:
              break;
          }
          // Every column is stored in result order, and that order becomes the table's field
          // order.
          column.setLength(columnLength);
          vCols.addElement(column);
        }
        while (rsCols.next());
    }
    catch (Throwable t)
    {
    }
    try
    {
      if (rsCols != null)
        rsCols.close();
    }
    catch (Throwable t1)
    {
    }
    int colCount;
    colCount = vCols.size();
    // Fields are replaced only when at least one column was read.
    if (colCount > 0)
    {
      ColumnInfo ciArray[];
      ciArray = new ColumnInfo[colCount];
      for (int i = 0; i < colCount; i++)
        ciArray[i] = (ColumnInfo) vCols.elementAt(i);

      tableInfo.setFields(ciArray);
    }
    tableInfo.setRefreshable();
  }

  /**
   * Puts the driver's search escape string before each underscore, walking from the last
   * underscore to the first so earlier positions stay valid. With escape "\\", "A_B_C" becomes
   * "A_B\\_C" and then "A\\_B\\_C". Null is returned as null, and if the escape string cannot be
   * read the name is returned unchanged.
   */
  private String escapeUnderscores(DatabaseMetaData meta, String s)
  {
    if (s != null)
      try
      {
        String search;
        search = meta.getSearchStringEscape();
        for (int i = s.lastIndexOf('_'); i != -1; i = s.lastIndexOf('_', i - 1))
          s = (new StringBuffer()).append((new StringBuffer()).append(s.substring(0, i)).append(search).toString()).append(s.substring(i)).toString();

      }
      catch (SQLException e)
      {
      }
    return s;
  }

  public void loadIndexes(TableInfo tableInfo)
  {
    ResultSet rsIndexes;
    rsIndexes = null;
    try
    {
      DatabaseMetaData databaseMetaData;
      databaseMetaData = databaseInfo.getMetaData();
      String catalog, schema;
      catalog = tableInfo.getCatalog().length() > 0 ? tableInfo.getCatalog() : null;
      schema = tableInfo.getSchema().length() > 0 ? tableInfo.getSchema() : null;
      // Passes false for unique so all indexes are listed, and true for approximate so the driver
      // may return approximate values.
      rsIndexes = databaseMetaData.getIndexInfo(catalog, schema, tableInfo.getTableName(), false, true);
      if (rsIndexes instanceof SQLAdapter)
        ((SQLAdapter) rsIndexes).adapt(1, null);
      String ixName, oldIxName;
      oldIxName = "";
      short num = 0;
      String ascdesc = null;
      String colname = "";
      boolean unique;
      IndexInfo II = null;
      // Reads columns 3 table name, 4 NON_UNIQUE, 6 INDEX_NAME, 7 TYPE, 9 COLUMN_NAME, 10
      // ASC_OR_DESC and 13 FILTER_CONDITION. Consecutive rows with the same index name are grouped
      // into one IndexInfo, relying on the driver returning each index's rows together.
      while (rsIndexes.next())
      {
        String tableName;
        tableName = rsIndexes.getString(3);
        // NON_UNIQUE is negated to get uniqueness.
        unique = !rsIndexes.getBoolean(4);
        ixName = rsIndexes.getString(6);
        num = rsIndexes.getShort(7);
        colname = rsIndexes.getString(9);
        ascdesc = rsIndexes.getString(10);
        String filter = rsIndexes.getString(13);
        // Rows of type tableIndexStatistic hold table statistics, not index columns. Skip.
        if (num == DatabaseMetaData.tableIndexStatistic)
          continue;
        // Starts a new IndexInfo on the first row or when the name changes; statistic rows are
        // skipped before this point, so their index name is never compared here.
        if (!ixName.equals(oldIxName) || II == null)
        {
          II = new IndexInfo();
          oldIxName = ixName;
          tableInfo.addIndex(II);
        }
        // These properties are set again on every row of the same index, so the last row's values
        // remain.
        II.setFilterCondition(filter);
        II.setName(ixName);
        II.setTableInfo(tableInfo);
        II.setUnique(unique);
        // "A" means ascending, "D" descending; null or any other value keeps the unknown order.
        int order = IndexedColumn.UNKNOWN_ORDER;
        if (ascdesc == null)
        {
          order = IndexedColumn.UNKNOWN_ORDER;
        } else if (ascdesc.equals("A"))
        {
          order = IndexedColumn.ASCENDING_ORDER;
        } else if (ascdesc.equals("D"))
        {
          order = IndexedColumn.DESCENDING_ORDER;
        }
        II.addIndexedColumn(colname, order);
      }
    }
    catch (Throwable t)
    {
    }
    try
    {
      if (rsIndexes != null)
        rsIndexes.close();
    }
    catch (Throwable t1)
    {
    }
  }

  /**
   * Builds one TableGroupInfo per table type the driver reports, trimmed, in result order. The
   * list is replaced by TABLE, VIEW and SYSTEM TABLE when it is marked broken: getTableTypes
   * throws, a CLUSTERED or HEAP type appears, or one of two specific driver cases below applies.
   * If reading metadata fails first, the result is an empty array.
   */
  public TableGroupInfo[] getTableTypes()
  {
    Vector vTypes;
    vTypes = new Vector();
    ResultSet rsTypes;
    rsTypes = null;
    try
    {
      DatabaseMetaData databaseMetaData;
      databaseMetaData = databaseInfo.getMetaData();
      boolean broken;
      broken = false;
      try
      {
        rsTypes = databaseMetaData.getTableTypes();
        if (rsTypes instanceof SQLAdapter)
          ((SQLAdapter) rsTypes).adapt(1, null);
      }
      catch (Throwable t2)
      {
        broken = true;
      }
      do
      {
        // Ends the loop when there is no result set, as after a failed getTableTypes call, or when
        // rows run out.
        if (rsTypes == null || !rsTypes.next())
          break;
        String tableType;
        tableType = rsTypes.getString(1);
        if (tableType.equalsIgnoreCase("CLUSTERED") || tableType.equalsIgnoreCase("HEAP"))
        {
          broken = true;

          break;
        }
        // For one driver the type name TABLES is renamed TABLE.
        if (tableType.equals("TABLES") && databaseInfo.getDriver().equals("jdbc.idbDriver"))
          tableType = "TABLE";
        vTypes.addElement(tableType.trim());
      } while (true);
      // For one driver the list counts as broken when its first two entries are equal.
      if (databaseInfo.getDriver().equals("org.postgresql.Driver") && vTypes.size() > 1 && vTypes.elementAt(0).equals(vTypes.elementAt(1)))
        broken = true;

      // For another driver, running on an operating system whose name contains "sunos", an empty
      // list counts as broken.
      if (databaseInfo.getDriver().equals("COM.ibm.db2.jdbc.app.DB2Driver") && System.getProperty("os.name").toLowerCase().indexOf("sunos") != -1 && vTypes.size() == 0)
        broken = true;

      if (broken)
      {
        vTypes.removeAllElements();
        vTypes.addElement("TABLE");
        vTypes.addElement("VIEW");
        vTypes.addElement("SYSTEM TABLE");
      }
    }
    catch (Throwable t)
    {
    }
    try
    {
      if (rsTypes != null)
        rsTypes.close();
    }
    catch (Throwable t1)
    {
    }
    TableGroupInfo tableGroups[];
    tableGroups = new TableGroupInfo[vTypes.size()];
    for (int i = 0; i < vTypes.size(); i++)
      tableGroups[i] = new TableGroupInfo((String) vTypes.elementAt(i), databaseInfo);

    return tableGroups;
  }

  /**
   * Stores the connection model that the loaders which take no table or procedure argument read
   * from.
   */
  public MetaDataLoader(DatabaseInfo databaseInfo)
  {
    this.databaseInfo = databaseInfo;
  }
}
