/*
 * Supplies the viewer for index group nodes: an IndexGroupInfo context gets an IndexGroupViewer,
 * created once and reused on later calls, and other contexts get null.
 */
package com.borland.jdbcx.metadata;

import com.borland.jdbcx.dbviewers.IndexGroupViewer;
import com.borland.jdbcx.dbviewers.Viewer;
import com.borland.jdbcx.dbviewers.ViewerFactory;

class IndexGroupViewerFactory extends ViewerFactory {
  public IndexGroupViewerFactory() {
  }
  public Viewer getViewer(Object context) {
    if (context instanceof IndexGroupInfo) {
      if (viewer == null) {
        viewer = new IndexGroupViewer();
      }
      return viewer;
    }
    return null;
  }
}
