/*
 * Supplies the viewer for foreign key group nodes: a ForeignKeyGroup context gets a
 * ForeignKeyGroupViewer, created once and reused on later calls, and other contexts get null.
 */
package com.borland.jdbcx.metadata;

import com.borland.jdbcx.dbviewers.ForeignKeyGroupViewer;
import com.borland.jdbcx.dbviewers.Viewer;
import com.borland.jdbcx.dbviewers.ViewerFactory;

class ForeignKeyGroupViewerFactory extends ViewerFactory {

  public ForeignKeyGroupViewerFactory() {
  }

  public Viewer getViewer(Object context) {
    if (context instanceof ForeignKeyGroup) {
      if (viewer == null) {
        viewer = new ForeignKeyGroupViewer();
      }
      return viewer;
    }
    return null;
  }

}
