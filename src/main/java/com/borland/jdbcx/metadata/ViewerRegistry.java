/*
 * Builds the ViewerManager for the metadata tree by registering one factory for each kind of node,
 * and each factory answers only for its own context type. TableInfo and ProcedureInfo contexts
 * each have two factories: TableInfo gets a metadata viewer and a data viewer, ProcedureInfo a
 * definition viewer and a text viewer. The provider passed to the constructor decides, through its
 * detail level, whether the SQL viewer is offered and whether the table data viewer shows a
 * navigation bar.
 */
package com.borland.jdbcx.metadata;

import com.borland.dbswing.DBUtilities;
import com.borland.jdbcx.JdbcFrame;
import com.borland.jdbcx.blobviewer.BlobViewer;
import com.borland.jdbcx.dbviewers.TableDataViewer;
import com.borland.jdbcx.dbviewers.Viewer;
import com.borland.jdbcx.dbviewers.ViewerFactory;
import com.borland.jdbcx.dbviewers.ViewerManager;

import java.awt.Frame;

class ViewerRegistry {
  private ViewerManager viewerManager = new ViewerManager();

  private MetaDataProvider provider;

  /**
   * A static accessor through which the anonymous table data factory reads the provider of its
   * enclosing registry.
   */
  static MetaDataProvider getProvider(ViewerRegistry registry) {
    return registry.provider;
  }

  public ViewerManager getViewerManager() {
    return viewerManager;
  }

  public ViewerRegistry(MetaDataProvider provider) {
    this.provider = provider;
    viewerManager.registerViewerFactory(new DatabaseViewerFactory());
    viewerManager.registerViewerFactory(new TableGroupViewerFactory());
    viewerManager.registerViewerFactory(new TableMetaDataViewerFactory());
    // Table data factory: on the first TableInfo request it finds the frame that contains the
    // provider's explorer tree. If that frame is a JdbcFrame, its blob viewer is passed to the new
    // TableDataViewer; otherwise the data viewer gets null.
    viewerManager.registerViewerFactory(new ViewerFactory() {
      public Viewer getViewer(Object context) {
        if (context instanceof TableInfo) {
          if (viewer == null) {
            BlobViewer blobViewer = null;
            Frame frame = DBUtilities.getFrame(ViewerRegistry.getProvider(ViewerRegistry.this).
                getExplorerInfo().getTree());
            if (frame instanceof JdbcFrame) {
              blobViewer = ( (JdbcFrame) frame).getBlobViewer();
            }
            TableDataViewer dataViewer = new TableDataViewer(blobViewer);
            // The detail level is read only when the viewer is first created, so later changes to
            // the level do not change the cached viewer's navigation bar.
            dataViewer.setShowNavigationBar(provider.getDetailLevel() == MetaDataProvider.SHOW_ALL_NODES);
            viewer = dataViewer;
          }
          return viewer;
        }
        return null;
      }
    });
    viewerManager.registerViewerFactory(new FieldGroupViewerFactory());
    viewerManager.registerViewerFactory(new ColumnViewerFactory());
    viewerManager.registerViewerFactory(new ForeignKeyViewerFactory());
    viewerManager.registerViewerFactory(new ForeignKeyGroupViewerFactory());
    viewerManager.registerViewerFactory(new ProcedureViewerFactory());
    viewerManager.registerViewerFactory(new ProcedureTextViewerFactory());
    viewerManager.registerViewerFactory(new ProcedureGroupViewerFactory());
    viewerManager.registerViewerFactory(new ProcedureParamViewerFactory());
    viewerManager.registerViewerFactory(new IndexViewerFactory());
    viewerManager.registerViewerFactory(new IndexGroupViewerFactory());
    viewerManager.registerViewerFactory(new PrimaryKeyViewerFactory());
    viewerManager.registerViewerFactory(new PrimaryKeyGroupViewerFactory());
    viewerManager.registerViewerFactory(new PrimaryKeyColumnsViewerFactory());
    viewerManager.registerViewerFactory(new ProcedureParamGroupViewerFactory());
    // This is the only factory that keeps the provider itself, because it checks the detail level
    // on every request.
    viewerManager.registerViewerFactory(new DatabaseSqlViewerFactory(provider));
  }
}
