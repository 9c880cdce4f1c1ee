/*
 * Supplies the viewer for primary key nodes: a PrimaryKey context gets a FieldGroupViewer of its
 * own, created once and reused afterwards, and other contexts get null.
 */
package com.borland.jdbcx.metadata;

import com.borland.jdbcx.dbviewers.FieldGroupViewer;
import com.borland.jdbcx.dbviewers.Viewer;
import com.borland.jdbcx.dbviewers.ViewerFactory;

class PrimaryKeyViewerFactory extends ViewerFactory {

  public PrimaryKeyViewerFactory() {

  }

  public Viewer getViewer(Object context) {
    if (context instanceof PrimaryKey) {
      if (viewer == null) {
        viewer = new FieldGroupViewer();
      }
      return viewer;
    }
    return null;
  }
}
