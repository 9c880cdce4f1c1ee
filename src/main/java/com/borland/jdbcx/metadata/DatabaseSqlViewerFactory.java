/*
 * Provides a shared SqlBean viewer for GetDatabase contexts, but only when the provider's detail
 * level is SHOW_ALL_NODES. At other levels it returns null.
 */
package com.borland.jdbcx.metadata;

import com.borland.jdbcx.dbviewers.Viewer;
import com.borland.jdbcx.dbviewers.ViewerFactory;
import com.borland.jdbcx.sqlpanel.SqlBean;

class DatabaseSqlViewerFactory extends ViewerFactory {
  /**
   * The detail level is read on every call, so the result follows later changes to the provider's
   * level.
   */
  private final MetaDataProvider provider;

  public Viewer getViewer(Object context) {
    if (context instanceof GetDatabase && provider.getDetailLevel() == MetaDataProvider.SHOW_ALL_NODES) {
      if (viewer == null) {
        viewer = new SqlBean();
      }
      return viewer;
    }
    return null;
  }

  DatabaseSqlViewerFactory(MetaDataProvider provider) {
    this.provider = provider;
  }
}
