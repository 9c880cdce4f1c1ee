/*
 * Shows a single ColumnInfo as a headerless two-column sheet of labels and values through
 * FieldViewerModel, with the labels drawn in bold.
 */
package com.borland.jdbcx.dbviewers;

import com.borland.jdbcx.metadata.ColumnInfo;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class FieldViewer extends JScrollPane implements Viewer {
    JTable table = new JTable();

    private void initComponents() throws Exception {
        getViewport().add(table,null);
        setMinimumSize(new Dimension(0,0));
        table.setTableHeader(null);
    }

    public void closing() {}

    public void endEdit() {}

    public JComponent getComponent() {
        return this;
    }

    public void activate(Object item) {
        // The cast means any item that is not a ColumnInfo throws ClassCastException.
        showColumn( (ColumnInfo) item );
    }

    public String getTabText() {
        return Res.definition;
    }

    private void showColumn( ColumnInfo column ) {
        FieldViewerModel model = new FieldViewerModel( column );
        table.setModel(model);
        // The renderer is set after setModel because installing a model rebuilds the column
        // objects, which discards any renderer set on them earlier.
        table.getColumnModel().getColumn(0).setCellRenderer(new BoldCellRenderer(table));
        table.sizeColumnsToFit(-1);
    }

    public FieldViewer() {
        try {
            initComponents();
        }
        catch( Exception e ) {
            e.printStackTrace();
        }
    }
}
