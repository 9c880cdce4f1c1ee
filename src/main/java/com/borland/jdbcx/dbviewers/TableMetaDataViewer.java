/*
 * Shows a table's column definitions in a header-less JTable inside a scroll pane, with the first
 * column in bold. activate passes the TableInfo to setTableMetaData, which always installs a new
 * TableMetaDataModel. Only for a non-null table does it attach a listener to the table's Database.
 * When that connection closes, the listener empties the model, shows an empty DefaultTableModel
 * and unregisters itself.
 */
package com.borland.jdbcx.dbviewers;

import com.borland.dx.sql.dataset.ConnectionUpdateAdapter;
import com.borland.dx.sql.dataset.ConnectionUpdateEvent;
import com.borland.dx.sql.dataset.Database;
import com.borland.jdbcx.metadata.TableInfo;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class TableMetaDataViewer extends JScrollPane implements Viewer {
    private JTable table;
    private Database database;
    private ConnectionUpdateAdapter connectionListener;

    public TableMetaDataViewer() {
        table = new JTable();
        connectionListener = new ConnectionUpdateAdapter() {

            public void connectionClosed(ConnectionUpdateEvent connectionupdateevent) {
                // Nulls the old model's TableInfo so it reports an empty grid even if something
                // still holds it.
                if(table.getModel() instanceof TableMetaDataModel)
                    ((TableMetaDataModel)table.getModel()).setTableInfo(null);
                table.setModel(new DefaultTableModel());
                // Removing itself and clearing database keeps setTableMetaData from trying to
                // remove it a second time.
                database.removeConnectionUpdateListener(this);
                database = null;
            }

        };
        try {
            layoutComponents();
        } catch(Exception exception) {
            exception.printStackTrace();
        }
    }

    private void layoutComponents() throws Exception {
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
        setTableMetaData((TableInfo)obj);
    }

    public String getTabText() {
        return Res.definition;
    }

    public void setTableMetaData(TableInfo tableinfo) {
        if(database != null)
            database.removeConnectionUpdateListener(connectionListener);
        database = null;
        // Unlike the group viewer, a null TableInfo still installs a model, so the view empties.
        TableMetaDataModel tablemetadatamodel = new TableMetaDataModel(tableinfo);
        table.setModel(tablemetadatamodel);
        if(tableinfo != null) {
            database = tableinfo.getDatabaseInfo().getDatabase();
            database.addConnectionUpdateListener(connectionListener);
            // Set after setModel because the JTable rebuilds its columns from the new model, which
            // would drop an earlier renderer. Skipped for null, since an empty model has no column
            // 0.
            table.getColumnModel().getColumn(0).setCellRenderer(new BoldCellRenderer(table));
            table.sizeColumnsToFit(-1);
        }
    }
}
