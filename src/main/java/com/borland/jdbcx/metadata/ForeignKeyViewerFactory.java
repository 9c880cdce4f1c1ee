/*
 * Supplies the viewer for single foreign key nodes: a ForeignKey context gets a ForeignKeyViewer,
 * created on first use and then reused, and other contexts get null.
 */
package com.borland.jdbcx.metadata;

import com.borland.jdbcx.dbviewers.ForeignKeyViewer;
import com.borland.jdbcx.dbviewers.Viewer;
import com.borland.jdbcx.dbviewers.ViewerFactory;

class ForeignKeyViewerFactory extends ViewerFactory {

  public ForeignKeyViewerFactory() {
  }

  public Viewer getViewer(Object context) {
    if (context instanceof ForeignKey) {
      if (viewer == null) {
        viewer = new ForeignKeyViewer();
      }
      return viewer;
    }
    return null;
  }

}
