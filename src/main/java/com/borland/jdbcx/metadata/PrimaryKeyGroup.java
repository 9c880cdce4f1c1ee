package com.borland.jdbcx.metadata;

/**
 * A node in the tree that groups a table's primary key.
 */
public class PrimaryKeyGroup implements GetDatabase {
  private PrimaryKey primaryKey;

  /**
   * The label is fixed, whatever the key.
   */
  public String toString() {
    return Res.primaryKeyText;
  }

  public PrimaryKey getPrimaryKey() {
    return primaryKey;
  }

  /**
   * Delegates to the key, which must not be null.
   */
  public DatabaseInfo getDatabaseInfo() {
    return primaryKey.getDatabaseInfo();
  }

  public PrimaryKeyGroup(PrimaryKey pk) {
    this.primaryKey = pk;
  }
}
