/*
 * Table cell renderer that draws in a bold version of the table's font while its DatabaseInfo is
 * set and open, and in the requested font otherwise.
 */
package com.borland.jdbcx.dbviewers;

import com.borland.jdbcx.metadata.DatabaseInfo;

import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class BoldCellRenderer extends DefaultTableCellRenderer {
  DatabaseInfo databaseInfo = null;
  Font boldFont = null;
  JTable table;

  /**
   * Builds the bold font lazily on first call, e.g. a plain 12-point table font becomes bold
   * 12-point; if reading it throws, boldFont stays null and the next call retries.
   */
  public void setFont(Font myFont) {
    if (boldFont == null) {
      try {
        Font f = table.getFont();
        boldFont = new Font(f.getName(), f.getStyle() | Font.BOLD, f.getSize());
      }
      catch (Exception e) {
        boldFont = null;
      }
    }
    super.setFont(boldFont != null && databaseInfo != null && databaseInfo.isOpen() ? boldFont : myFont);
  }

  public void setDatabaseInfo(DatabaseInfo databaseInfo) {
    this.databaseInfo = databaseInfo;
  }

  public BoldCellRenderer(JTable table) {
    this.table = table;
  }
}
