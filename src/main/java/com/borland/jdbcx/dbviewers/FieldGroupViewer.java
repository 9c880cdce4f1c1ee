/*
 * Shows the columns of a field group, primary-key group or primary key as a five-column table
 * through FieldGroupViewerModel. activate picks the ColumnInfo array by the item's runtime type
 * and installs a fresh model each time.
 */
package com.borland.jdbcx.dbviewers;

import com.borland.jdbcx.metadata.ColumnInfo;
import com.borland.jdbcx.metadata.FieldGroupInfo;
import com.borland.jdbcx.metadata.PrimaryKey;
import com.borland.jdbcx.metadata.PrimaryKeyColumnsGroup;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class FieldGroupViewer extends JScrollPane implements Viewer {
    JTable table = new JTable();

    private void initComponents() throws Exception {
        // The header is set as the column header view here, so the column titles stay visible.
        setColumnHeaderView(table.getTableHeader());
        getViewport().add(table,null);
        setMinimumSize(new Dimension(0,0));
    }

    public void closing() {}

    public void endEdit() {}

    public JComponent getComponent() {
        return this;
    }

    /**
     * Item types other than the three tested are ignored, and the table keeps its previous model.
     */
    public void activate(Object item) {
        if ( item instanceof FieldGroupInfo )
            showFields( ( (FieldGroupInfo) item ).getFieldsArray() );
        else if ( item instanceof PrimaryKeyColumnsGroup )
            showFields( ( (PrimaryKeyColumnsGroup) item ).getPrimaryKey().getPrimaryKeyFields() );
        else if ( item instanceof PrimaryKey )
            showFields( ( (PrimaryKey) item ).getPrimaryKeyFields() );
    }

    public String getTabText() {
        return Res.summary;
    }

    private void showFields( ColumnInfo[] fields ) {
        FieldGroupViewerModel model = new FieldGroupViewerModel( fields );
        table.setModel(model);
        table.sizeColumnsToFit(-1);
    }

    public FieldGroupViewer() {
        try
        {
            initComponents();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
