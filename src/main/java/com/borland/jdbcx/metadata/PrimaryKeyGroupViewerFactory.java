/*
 * Supplies the viewer for primary key group nodes: a PrimaryKeyGroup context gets a
 * PrimaryKeyGroupViewer, created on first request and then reused, and any other context gets
 * null.
 */
package com.borland.jdbcx.metadata;

import com.borland.jdbcx.dbviewers.PrimaryKeyGroupViewer;
import com.borland.jdbcx.dbviewers.Viewer;
import com.borland.jdbcx.dbviewers.ViewerFactory;

class PrimaryKeyGroupViewerFactory extends ViewerFactory {

  public PrimaryKeyGroupViewerFactory() {

  }

  public Viewer getViewer(Object context) {
    if (context instanceof PrimaryKeyGroup) {
      if (viewer == null) {
        viewer = new PrimaryKeyGroupViewer();
      }
      return viewer;
    }
    return null;
  }

}
