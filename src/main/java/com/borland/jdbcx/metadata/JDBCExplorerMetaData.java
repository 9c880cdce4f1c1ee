package com.borland.jdbcx.metadata;

/**
 * This interface defines the methods that clients must implement in order to acquire information about databases.
 * 
 * @see TableGroupInfo
 * @see TableInfo
 * @see DatabaseInfo
 */
public interface JDBCExplorerMetaData {
    /**
     * Returns the table groups.
     * 
     * @return an array of TableGroupInfo objects
     * 
     */
    TableGroupInfo[] getTableTypes();
    
    //methods for populating meta data

    /**
     * Loads the tables for the tableGroup.
     * 
     * @param tableGroup The TableGroup to use for loading table metadata
     * 
     */
    void loadTables(TableGroupInfo tableGroup);

    /**
     * Loads the columns for the tableInfo.
     * 
     * @param tableInfo The table to load columns for.
     * 
     */
    void loadColumns(TableInfo tableInfo);

    /**
     * Loads the indexes for the table.
     *
     *
     * @param tableInfo The table to retrieve indexes for
     * @see IndexInfo
     * 
     */
    void loadIndexes(TableInfo tableInfo);

    /**
     * Loads the imported keys for the table
     * 
     * @param tableInfo The table to load keys for
     * 
     */
    void loadForeignKeys(TableInfo tableInfo);

    /**
     * Load the Primary Key for tableInfo
     * @param tableInfo The table to load the primary key for
     * 
     */
    void loadPrimaryKey(TableInfo tableInfo);

    //methods for populating stored procedure information

    /**
     * Loads the stored procedures.
     *
     */
    void loadProcedures();

    /**
     * Loads the parameters for procedureInfo.
     * @param procedureInfo The procedure to load parameters for
     * 
     */
    void loadProcedureParameters(ProcedureInfo procedureInfo);
}
