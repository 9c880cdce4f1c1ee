/*
 * Supplies the viewer for column group nodes: a FieldGroupInfo context gets a FieldGroupViewer,
 * created on first request and reused afterwards, and anything else gets null.
 */
package com.borland.jdbcx.metadata;

import com.borland.jdbcx.dbviewers.FieldGroupViewer;
import com.borland.jdbcx.dbviewers.Viewer;
import com.borland.jdbcx.dbviewers.ViewerFactory;

class FieldGroupViewerFactory extends ViewerFactory {

  public FieldGroupViewerFactory() {

  }

  public Viewer getViewer(Object context) {
    if (context instanceof FieldGroupInfo) {
      if (viewer == null) {
        viewer = new FieldGroupViewer();
      }
      return viewer;
    }
    return null;
  }

}
