/*
 * Supplies the viewer for single index nodes: an IndexInfo context gets an IndexViewer, created on
 * first request and then reused, and others get null.
 */
package com.borland.jdbcx.metadata;

import com.borland.jdbcx.dbviewers.IndexViewer;
import com.borland.jdbcx.dbviewers.Viewer;
import com.borland.jdbcx.dbviewers.ViewerFactory;

class IndexViewerFactory extends ViewerFactory {
  public IndexViewerFactory() {
  }
  public Viewer getViewer(Object context) {
    if (context instanceof IndexInfo) {
      if (viewer == null) {
        viewer = new IndexViewer();
      }
      return viewer;
    }
    return null;
  }
}
