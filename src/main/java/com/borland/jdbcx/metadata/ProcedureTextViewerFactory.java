/*
 * Supplies a text viewer for procedure nodes: a ProcedureInfo context gets a ProcedureTextViewer,
 * created once and reused on later calls, and other contexts get null.
 */
package com.borland.jdbcx.metadata;

import com.borland.jdbcx.dbviewers.ProcedureTextViewer;
import com.borland.jdbcx.dbviewers.Viewer;
import com.borland.jdbcx.dbviewers.ViewerFactory;

class ProcedureTextViewerFactory extends ViewerFactory {

  ProcedureTextViewerFactory() {
  }

  public Viewer getViewer(Object context) {
    if (context instanceof ProcedureInfo) {
      if (viewer == null) {
        viewer = new ProcedureTextViewer();
      }
      return viewer;
    }
    return null;
  }

}
