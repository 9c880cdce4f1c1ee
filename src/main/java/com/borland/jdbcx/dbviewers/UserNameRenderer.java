/*
 * Renders user-name cells, switching to a slanted variant of the table's own font when the
 * database set by setDatabaseInfo is closed and uses extended properties; otherwise the font
 * passed in is used.
 */
package com.borland.jdbcx.dbviewers;

import com.borland.jdbcx.metadata.DatabaseInfo;

import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class UserNameRenderer extends DefaultTableCellRenderer {
    Font boldFont = null;
    JTable table;
    DatabaseInfo databaseInfo = null;

    public UserNameRenderer(JTable jtable) {
        databaseInfo = null;
        table = jtable;
    }

    // Uses the table's font in italic style for closed databases that use extended properties
    public void setFont(Font font) {
        // The variant is built once, on first need, from the table's font rather than the
        // argument; a failure, such as a call while table is still null, leaves it null so the
        // next call tries again.
        if(boldFont == null)
            try {
                Font font1 = table.getFont();
                // OR-ing 2 (Font.ITALIC) keeps any bold style already set.
                boldFont = new Font(font1.getName(), font1.getStyle() | 2, font1.getSize());
            } catch(Exception exception) {
                boldFont = null;
            }
        super.setFont((boldFont != null && databaseInfo != null && !databaseInfo.isOpen() && databaseInfo.getUseExtendedProperties()) ? boldFont : font);
    }

    public void setDatabaseInfo(DatabaseInfo databaseinfo) {
        databaseInfo = databaseinfo;
    }

}
