/*
 * Supplies the viewer for database nodes: a DatabaseInfo context gets a DatabaseViewer2, created
 * once and then reused, and any other context gets null.
 */
package com.borland.jdbcx.metadata;

import com.borland.jdbcx.dbviewers.DatabaseViewer2;
import com.borland.jdbcx.dbviewers.Viewer;
import com.borland.jdbcx.dbviewers.ViewerFactory;

class DatabaseViewerFactory extends ViewerFactory {
  public Viewer getViewer(Object context) {
    if (context instanceof DatabaseInfo) {
      if (viewer == null) {
        viewer = new DatabaseViewer2();
      }
      return viewer;
    }
    return null;
  }
}
