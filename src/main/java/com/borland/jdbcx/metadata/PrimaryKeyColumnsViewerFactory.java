/*
 * Supplies the viewer for primary key column group nodes: a PrimaryKeyColumnsGroup context gets a
 * FieldGroupViewer, created once and reused on later calls, and other contexts get null.
 */
package com.borland.jdbcx.metadata;

import com.borland.jdbcx.dbviewers.FieldGroupViewer;
import com.borland.jdbcx.dbviewers.Viewer;
import com.borland.jdbcx.dbviewers.ViewerFactory;

class PrimaryKeyColumnsViewerFactory extends ViewerFactory {

  public PrimaryKeyColumnsViewerFactory() {

  }

  public Viewer getViewer(Object context) {
    if (context instanceof PrimaryKeyColumnsGroup) {
      if (viewer == null) {
        viewer = new FieldGroupViewer();
      }
      return viewer;
    }
    return null;
  }

}
