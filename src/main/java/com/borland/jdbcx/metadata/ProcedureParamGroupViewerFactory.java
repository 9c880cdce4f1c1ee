/*
 * Supplies the viewer for procedure parameter group nodes: a ProcedureParamGroupInfo context gets
 * a ProcParamGroupViewer, created once and reused after that, and other contexts get null.
 */
package com.borland.jdbcx.metadata;

import com.borland.jdbcx.dbviewers.ProcParamGroupViewer;
import com.borland.jdbcx.dbviewers.Viewer;
import com.borland.jdbcx.dbviewers.ViewerFactory;

class ProcedureParamGroupViewerFactory extends ViewerFactory {

  ProcedureParamGroupViewerFactory() {
  }

  public Viewer getViewer(Object context) {
    if (context instanceof ProcedureParamGroupInfo) {
      if (viewer == null) {
        viewer = new ProcParamGroupViewer();
      }
      return viewer;
    }
    return null;
  }

}
