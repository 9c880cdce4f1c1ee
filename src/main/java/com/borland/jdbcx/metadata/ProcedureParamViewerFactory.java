/*
 * Supplies the viewer for single procedure parameter nodes: a ProcedureParameterInfo context gets
 * a ProcedureParamViewer, created on first use and then reused, and others get null.
 */
package com.borland.jdbcx.metadata;

import com.borland.jdbcx.dbviewers.ProcedureParamViewer;
import com.borland.jdbcx.dbviewers.Viewer;
import com.borland.jdbcx.dbviewers.ViewerFactory;

class ProcedureParamViewerFactory extends ViewerFactory {

  ProcedureParamViewerFactory() {
  }

  public Viewer getViewer(Object context) {
    if (context instanceof ProcedureParameterInfo) {
      if (viewer == null) {
        viewer = new ProcedureParamViewer();
      }
      return viewer;
    }
    return null;
  }

}
