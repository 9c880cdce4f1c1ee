package com.borland.jdbcx.metadata;

/**
 * A node in the tree that lists the columns of a primary key.
 */
public class PrimaryKeyColumnsGroup implements GetDatabase {
  private PrimaryKey primaryKey;

  /**
   * The label is fixed, whatever the key.
   */
  public String toString() {
    return Res.columnsText;
  }

  public PrimaryKey getPrimaryKey() {
    return primaryKey;
  }

  /**
   * Delegates to the key, so the key must not be null.
   */
  public DatabaseInfo getDatabaseInfo() {
    return primaryKey.getDatabaseInfo();
  }

  public PrimaryKeyColumnsGroup(PrimaryKey pk) {
    this.primaryKey = pk;
  }
}
