/*
 * Lets the caller decide for each DatabaseInfo whether it may be opened.
 */
package com.borland.jdbcx.metadata;

public interface OpenDatabaseFilter {
  public boolean okToOpen(DatabaseInfo dbi);
}
