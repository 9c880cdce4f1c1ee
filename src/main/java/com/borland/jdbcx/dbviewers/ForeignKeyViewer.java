/*
 * Shows one ForeignKey through ForeignKeyViewerModel in a headerless table whose first column is
 * drawn in bold.
 */
package com.borland.jdbcx.dbviewers;

import com.borland.jdbcx.metadata.ForeignKey;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class ForeignKeyViewer extends JScrollPane implements Viewer {
    JTable table = new JTable();

    private void initComponents() throws Exception {
        getViewport().add(table,null);
        setMinimumSize(new Dimension(0,0));
        table.setTableHeader(null);
    }

    public ForeignKeyViewer() {
        try {
            initComponents();
        }
        catch( Exception e ) {
            e.printStackTrace();
        }
    }

    public void closing() {}

    public void endEdit() {}

    public JComponent getComponent() {
        return this;
    }

    public void activate( Object item) {
        // The cast means any item that is not a ForeignKey throws ClassCastException.
        showKey( (ForeignKey) item );
    }

    public String getTabText() {
        return Res.definition;
    }

    private void showKey( ForeignKey key ) {
        ForeignKeyViewerModel model = new ForeignKeyViewerModel( key );
        table.setModel( model );
        // The bold renderer is reattached after every setModel, because the new model rebuilds the
        // table's columns.
        table.getColumnModel().getColumn(0).setCellRenderer(new BoldCellRenderer(table));
        table.sizeColumnsToFit(-1);
    }
}
