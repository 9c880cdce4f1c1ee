/*
 * Supplies the viewer for table group nodes: a TableGroupInfo context gets a TableGroupViewer,
 * created once and reused on later calls, and all other contexts get null.
 */
package com.borland.jdbcx.metadata;

import com.borland.jdbcx.dbviewers.TableGroupViewer;
import com.borland.jdbcx.dbviewers.Viewer;
import com.borland.jdbcx.dbviewers.ViewerFactory;

class TableGroupViewerFactory extends ViewerFactory {

  public TableGroupViewerFactory() {
  }

  public Viewer getViewer(Object context) {
    if (context instanceof TableGroupInfo) {
      if (viewer == null) {
        viewer = new TableGroupViewer();
      }
      return viewer;
    }

    return null;
  }
}
