/*
 * Supplies the metadata viewer for table nodes: a TableInfo context gets a TableMetaDataViewer,
 * created on first request and then reused, and any other context gets null.
 */
package com.borland.jdbcx.metadata;

import com.borland.jdbcx.dbviewers.TableMetaDataViewer;
import com.borland.jdbcx.dbviewers.Viewer;
import com.borland.jdbcx.dbviewers.ViewerFactory;

class TableMetaDataViewerFactory extends ViewerFactory {

  public TableMetaDataViewerFactory() {
  }

  public Viewer getViewer(Object context) {
    if (context instanceof TableInfo) {
      if (viewer == null) {
        viewer = new TableMetaDataViewer();
      }
      return viewer;
    }

    return null;
  }
}
