/*
 * Supplies the viewer for table column nodes: a ColumnInfo context gets a FieldViewer, made once
 * and then reused, and any other context gets null.
 */
package com.borland.jdbcx.metadata;

import com.borland.jdbcx.dbviewers.FieldViewer;
import com.borland.jdbcx.dbviewers.Viewer;
import com.borland.jdbcx.dbviewers.ViewerFactory;

class ColumnViewerFactory extends ViewerFactory {

  public ColumnViewerFactory() {

  }

  public Viewer getViewer(Object context) {
    if (context instanceof ColumnInfo) {
      if (viewer == null) {
        viewer = new FieldViewer();
      }
      return viewer;
    }
    return null;
  }
}
