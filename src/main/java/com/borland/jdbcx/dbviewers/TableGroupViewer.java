/*
 * Lists the tables of a table group in a single-column JTable without a header, inside a scroll
 * pane. activate hands the TableGroupInfo to loadTableGroup, which installs a
 * TableGroupViewerModel and registers a listener on the group's Database. When that connection
 * closes, the listener empties the old model, shows an empty DefaultTableModel and unregisters
 * itself.
 */
package com.borland.jdbcx.dbviewers;

import com.borland.dx.sql.dataset.ConnectionUpdateAdapter;
import com.borland.dx.sql.dataset.ConnectionUpdateEvent;
import com.borland.dx.sql.dataset.Database;
import com.borland.jdbcx.metadata.TableGroupInfo;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class TableGroupViewer extends JScrollPane implements Viewer {
    private JTable table;
    private Database database;
    private ConnectionUpdateAdapter connectionListener;

    public TableGroupViewer() {
        table = new JTable();
        connectionListener = new ConnectionUpdateAdapter() {

            public void connectionClosed(ConnectionUpdateEvent connectionupdateevent) {
                // Clears the old model's group so it reports no rows even if something still holds
                // it.
                if(table.getModel() instanceof TableGroupViewerModel)
                    ((TableGroupViewerModel)table.getModel()).setTableGroupInfo(null);
                table.setModel(new DefaultTableModel());
                // Removes itself and nulls database, so a later loadTableGroup does not try to
                // remove the listener again.
                database.removeConnectionUpdateListener(this);
                database = null;
            }

        };
        try {
            layoutComponents();
        } catch(java.lang.Exception exception) {
            exception.printStackTrace();
        }
    }

    private void layoutComponents() throws java.lang.Exception {
        getViewport().add(table, null);
        setMinimumSize(new Dimension(0, 0));
        table.setTableHeader(null);
    }

    public void closing() {
    }

    public void endEdit() {
    }

    public JComponent getComponent() {
        return this;
    }

    public void activate(Object obj) {
        loadTableGroup((TableGroupInfo)obj);
    }

    public String getTabText() {
        // The "Summary" entry of the resource table.
        return Res.summary;
    }

    /**
     * With a null group, the listener is detached but the JTable keeps whatever model it last had.
     */
    private void loadTableGroup(TableGroupInfo tablegroupinfo) {
        if(database != null)
            database.removeConnectionUpdateListener(connectionListener);
        database = null;
        if(tablegroupinfo != null) {
            database = tablegroupinfo.getDatabaseInfo().getDatabase();
            database.addConnectionUpdateListener(connectionListener);
            TableGroupViewerModel tablegroupviewermodel = new TableGroupViewerModel(tablegroupinfo);
            table.setModel(tablegroupviewermodel);
            // The -1 resizes all columns to fit the table's width.
            table.sizeColumnsToFit(-1);
        }
    }



}
