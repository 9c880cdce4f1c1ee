/*
 * Shows the rows of one database table in an editable grid, with an optional navigation toolbar
 * and an optional blob viewer. When a TableInfo is activated, setTable builds a SELECT * statement
 * through SqlTree and opens it in a fresh QueryDataSet. That data set is bound to the grid, the
 * toolbar and the blob viewer. A listener on the table's Database calls setTable(null) when the
 * connection closes, which clears the view. The database, tableInfo and queryDataSet fields always
 * describe the table currently shown.
 */
package com.borland.jdbcx.dbviewers;

import com.borland.dbswing.DBExceptionHandler;
import com.borland.dbswing.JdbNavToolBar;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.ConnectionUpdateAdapter;
import com.borland.dx.sql.dataset.ConnectionUpdateEvent;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.jdbcx.blobviewer.BlobViewer;
import com.borland.jdbcx.common.Preferences;
import com.borland.jdbcx.common.SqlTableInfo;
import com.borland.jdbcx.common.SqlTree;
import com.borland.jdbcx.metadata.TableInfo;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;

public class TableDataViewer extends JPanel implements Viewer {
    private BlobViewer blobViewer;
    private TableScrollPane scrollPane;
    private GridWithBlobViewer grid;
    private JdbNavToolBar navToolBar;
    private Database database;
    private GridBagLayout layout;
    /**
     * Read only while setTable loads a table, so changing it does not alter the current toolbar
     * until a different table is loaded.
     */
    private boolean showNavigationBar;
    private TableInfo tableInfo;
    private SqlTree sqlTree;
    private QueryDataSet queryDataSet;
    private ConnectionUpdateAdapter connectionListener;

    public TableDataViewer(BlobViewer blobviewer) {
        scrollPane = new TableScrollPane();
        grid = null;
        navToolBar = new JdbNavToolBar();
        layout = new GridBagLayout();
        tableInfo = null;
        sqlTree = new SqlTree();
        queryDataSet = null;
        // Kept as a field so the same instance can be removed from the old Database when another
        // table is loaded.
        connectionListener = new ConnectionUpdateAdapter() {

            public void connectionClosed(ConnectionUpdateEvent connectionupdateevent) {
                setTable(null);
            }

        };
        // Assigned before layoutComponents runs, because the grid is built with this viewer.
        blobViewer = blobviewer;
        try {
            // A failure here is only printed, so the panel still exists but may be missing its
            // children.
            layoutComponents();
        } catch(java.lang.Exception exception) {
            exception.printStackTrace();
        }
    }

    public void setShowNavigationBar(boolean flag) {
        showNavigationBar = flag;
    }

    private void layoutComponents() throws java.lang.Exception {
        grid = new GridWithBlobViewer(blobViewer);
        navToolBar.setFloatable(false);
        setLayout(layout);
        // The toolbar row has weighty 0 and no fill, so the grid below, with weight 1.0 in both
        // directions and BOTH fill, takes all extra height.
        add(navToolBar, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 125, 0));
        add(grid, new GridBagConstraints(0, 1, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 227, 194));
        // A zero minimum size lets enclosing layouts shrink the panel without limit.
        setMinimumSize(new Dimension(0, 0));
    }

    public void closing() {
    }

    public void endEdit() {
    }

    public JComponent getComponent() {
        return this;
    }

    public void activate(Object obj) {
        setTable((TableInfo)obj);
    }

    public String getTabText() {
        return Res.data;
    }

    /**
     * Detaches the grid and toolbar before closing the data set, and ignores errors from close.
     * Resetting tableInfo means a later setTable with the same TableInfo reloads it instead of
     * being skipped.
     */
    public void clearQueryDataSet() {
        grid.setDataSet(null);
        tableInfo = null;
        grid.setDataSet(null);
        navToolBar.setDataSet(null);
        if(queryDataSet != null && queryDataSet.isOpen())
            try {
                queryDataSet.close();
            } catch(java.lang.Exception exception) {
            }
    }

    public void setTable(TableInfo tableinfo) {
        // Ends any cell edit in progress before the data set behind the grid is replaced.
        grid.grid.editingStopped(new ChangeEvent(this));
        boolean hasBlobViewer = false;
        // Compares by reference: passing the same TableInfo again does nothing, even if its data
        // changed.
        if(tableinfo != tableInfo) {
            // Moves the connection listener from the previous database to the new one, so only the
            // shown table's connection can clear this view.
            if(database != null)
                database.removeConnectionUpdateListener(connectionListener);
            database = null;
            navToolBar.setVisible(false);
            if(blobViewer != null) {
                blobViewer.getFrame().isVisible();
                // Set whenever a blob viewer was supplied; it decides whether the blob viewer is
                // bound to the new data set.
                hasBlobViewer = true;
            }
            grid.setVisible(false);
            clearQueryDataSet();
            tableInfo = tableinfo;
            if(tableInfo != null) {
                database = tableInfo.getDatabaseInfo().getDatabase();
                database.addConnectionUpdateListener(connectionListener);
                queryDataSet = new QueryDataSet();
                sqlTree.setDatabase(tableInfo.getDatabaseInfo().getDatabase());
                // For a public synonym the schema is passed as null, so the SELECT is not
                // qualified by a schema.
                SqlTableInfo sqltableinfo = new SqlTableInfo(tableInfo.getTableName(), ((tableInfo.isPublicSynonym()) ? null : tableInfo.getSchema()), tableInfo.getCatalog(), null);
                sqlTree.makeSelectStar(sqltableinfo);
                String sql = sqlTree.generateSql();
                tableInfo.getDatabaseInfo().getDatabase().setUseTransactions(Preferences.getUseTransactions());
                try {
                    // The live-query preference chooses between a non-zero metadata-update setting
                    // and 0.
                    queryDataSet.setMetaDataUpdate(Preferences.getLiveQuery() ? 31 : 0);
                    queryDataSet.setQuery(new QueryDescriptor(tableInfo.getDatabaseInfo().getDatabase(), sql, null, true, Preferences.getLoadOption()));
                    grid.setDataSet(queryDataSet);
                    grid.setVisible(true);
                    navToolBar.setDataSet(queryDataSet);
                    navToolBar.setVisible(showNavigationBar);
                    // The blob viewer starts on the grid's first column.
                    if(hasBlobViewer)
                        blobViewer.setGridDataAndCol(grid.grid, queryDataSet, grid.grid.getColumnName(0));
                } catch(java.lang.Exception exception) {
                    // If setup fails part way, whatever was hidden above stays hidden; for
                    // example, the toolbar stays invisible when setQuery throws.
                    DBExceptionHandler.handleException(null, this, exception, true);
                }
            }
        }
    }


}
