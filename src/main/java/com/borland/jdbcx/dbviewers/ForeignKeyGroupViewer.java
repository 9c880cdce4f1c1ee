/*
 * Lists every foreign key of the table that owns a ForeignKeyGroup, one per row, in a headerless
 * single-column table backed by ForeignKeyGroupViewerModel.
 */
package com.borland.jdbcx.dbviewers;

import com.borland.jdbcx.metadata.ForeignKey;
import com.borland.jdbcx.metadata.ForeignKeyGroup;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class ForeignKeyGroupViewer extends JScrollPane implements Viewer {
    JTable table = new JTable();

    private void initComponents() throws Exception {
        getViewport().add(table,null);
        setMinimumSize(new Dimension(0,0));
        table.setTableHeader(null);
    }

    public ForeignKeyGroupViewer() {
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

    public void activate( Object item ) {
        // The keys come from the group's table info rather than from the group object, and a
        // non-ForeignKeyGroup item throws ClassCastException.
        showKeys( ( (ForeignKeyGroup) item ).getTableInfo().getForeignKeys() );
    }

    public String getTabText() {
        return Res.definition;
    }

    /**
     * No renderer or column sizing is applied, so each ForeignKey is drawn by the table's default
     * rendering of its object.
     */
    private void showKeys( ForeignKey[] keys )
    {
        ForeignKeyGroupViewerModel model = new ForeignKeyGroupViewerModel( keys );
        table.setModel( model );
    }
}
