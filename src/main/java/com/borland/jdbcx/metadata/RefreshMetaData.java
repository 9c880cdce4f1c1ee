/*
 * Lets a metadata node report whether it may be reloaded and then reload itself.
 */
package com.borland.jdbcx.metadata;

public interface RefreshMetaData {
  boolean isOKToRefresh();

  void refresh();
}
