/*
 * The contract for metadata nodes that fill in their contents when load is called and can report
 * whether that has happened.
 */
package com.borland.jdbcx.metadata;

interface Loadable {
  boolean isLoaded();

  void load();
}
