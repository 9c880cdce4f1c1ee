/*
 * Paints table cells like the default Swing renderer, but draws the text in an italic form of the
 * table's font while the attached DatabaseInfo is closed and uses extended properties.
 * setDatabaseInfo picks the database that later setFont calls check, and with none set, the given
 * font is used.
 */
package com.borland.jdbcx.dbviewers;

import com.borland.jdbcx.metadata.DatabaseInfo;

import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class UserNameRenderer extends DefaultTableCellRenderer {
    Font italicFont = null;
    JTable table;
    DatabaseInfo databaseInfo = null;

    public UserNameRenderer(JTable jtable) {
        databaseInfo = null;
        table = jtable;
    }

    // Uses the table's font in italic style for closed databases that use extended properties
    public void setFont(Font font) {
        // The italic font is derived from the table's font once and cached. If that throws, the
        // cache stays null, so the given font is used and the next call tries again.
        if(italicFont == null)
            try {
                Font tableFont = table.getFont();
                italicFont = new Font(tableFont.getName(), tableFont.getStyle() | Font.ITALIC, tableFont.getSize());
            } catch(Exception exception) {
                italicFont = null;
            }
        super.setFont((italicFont != null && databaseInfo != null && !databaseInfo.isOpen() && databaseInfo.getUseExtendedProperties()) ? italicFont : font);
    }

    public void setDatabaseInfo(DatabaseInfo databaseinfo) {
        databaseInfo = databaseinfo;
    }

}
