/*
 * Supplies the main viewer for procedure nodes: a ProcedureInfo context gets a ProcedureViewer,
 * created on first request and reused afterwards, and other contexts get null.
 */
package com.borland.jdbcx.metadata;

import com.borland.jdbcx.dbviewers.ProcedureViewer;
import com.borland.jdbcx.dbviewers.Viewer;
import com.borland.jdbcx.dbviewers.ViewerFactory;

class ProcedureViewerFactory extends ViewerFactory {

  ProcedureViewerFactory() {
  }

  public Viewer getViewer(Object context) {
    if (context instanceof ProcedureInfo) {
      if (viewer == null) {
        viewer = new ProcedureViewer();
      }
      return viewer;
    }
    return null;
  }

}
