/*
 * Supplies the viewer for procedure group nodes: a ProcedureGroupInfo context gets a
 * ProcedureGroupViewer, created on first request and reused on later calls, and anything else gets
 * null.
 */
package com.borland.jdbcx.metadata;

import com.borland.jdbcx.dbviewers.ProcedureGroupViewer;
import com.borland.jdbcx.dbviewers.Viewer;
import com.borland.jdbcx.dbviewers.ViewerFactory;

class ProcedureGroupViewerFactory extends ViewerFactory {

  ProcedureGroupViewerFactory() {
  }

  public Viewer getViewer(Object context) {
    if (context instanceof ProcedureGroupInfo) {
      if (viewer == null) {
        viewer = new ProcedureGroupViewer();
      }
      return viewer;
    }
    return null;
  }

}
