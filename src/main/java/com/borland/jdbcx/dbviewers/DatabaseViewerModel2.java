/*
 * Table model presenting one DatabaseInfo as label/value rows, with labels from Res in column 0
 * and values in column 1. Rows 0 to 4 hold connection settings; rows 5 to 7 show product name,
 * product version and driver version and exist only while the database is open. Edits go through
 * setValueAt, which begins an edit on the DatabaseInfo, applies the value, fires a single-cell
 * change and commits at once unless transactEdits is set.
 */
package com.borland.jdbcx.dbviewers;

import com.borland.jdbcx.metadata.DatabaseInfo;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class DatabaseViewerModel2 extends AbstractTableModel {
  boolean transactEdits;
  DatabaseInfo databaseInfo;

  public DatabaseViewerModel2(DatabaseInfo db, boolean transactEdits) {
    databaseInfo = db;
    this.transactEdits = transactEdits;
  }

  /**
   * Swaps the database without firing any table event.
   */
  public void setDatabase(DatabaseInfo db) {
    databaseInfo = db;
  }

  public int getRowCount() {
    // No database: no rows. Closed: 5 editable rows. Open: 3 read-only info rows are added, giving 8.
    return databaseInfo == null ? 0 : databaseInfo.isOpen() ? 8 : 5;
  }

  public int getColumnCount() {
    return 2;
  }

  public String getColumnName(int column) {
    return "";
  }

  public boolean isCellEditable(int row, int col) {
    // Only column 1 of rows 0 to 4 is editable, and only while there is a database and it is closed.
    return databaseInfo != null && !databaseInfo.isOpen() && col != 0 && row < 5;
  }

  public void setValueAt(Object value, int row, int column) {
    boolean fireEvent = true;
    // beginEdit and the commit below run for every row, including row 4, whose value is not
    // written here because the properties dialog already stored it on the DatabaseInfo.
    databaseInfo.beginEdit();

    switch (row) {

      case 0:
        // Rows 0 to 2 store the value's text; row 3 expects a Boolean from the check-box editor.
        databaseInfo.setURL(value.toString());
        break;

      case 1:
        databaseInfo.setDriver(value.toString());
        break;

      case 2:
        databaseInfo.setUserName(value.toString());
        break;

      case 3:
        databaseInfo.setUseExtendedProperties( ((Boolean) value).booleanValue());
        break;

      case 4:
        // Row 4 fires no event; after the dialog's OK the viewer refreshes the whole table itself.
        fireEvent = false;
        break;

    }

    if (fireEvent) {
      // A single-cell update, e.g. editing the driver gives first and last row 1 and column 1.
      fireTableChanged(new TableModelEvent(this, row, row, column));
    }

    // With transactEdits set, commitEdit is left to other code.
    if (!transactEdits) {
      databaseInfo.commitEdit();
    }
  }

  /**
   * Returns null when there is no database or the row or column is out of range.
   */
  public Object getValueAt(int row, int column) {
    Object result = null;

    if (databaseInfo != null) {
      switch (row) {

        case 0:
          switch (column) {
            case 0:
              result = Res.url;
              break;

            case 1:
              result = databaseInfo.getURL();
              break;

          }
          break;

        case 1:
          switch (column) {
            case 0:
              result = Res.driver;
              break;

            case 1:
              result = databaseInfo.getDriver();
              break;
          }
          break;

        case 2:
          switch (column) {
            case 0:
              result = Res.userName;
              break;

            case 1:
              // While open, the user name comes from the live connection's metadata, with any
              // failure shown as an empty string; while closed, the stored name is shown.
              if (databaseInfo.isOpen()) {
                try {
                  result = databaseInfo.getDatabase().getMetaData().getUserName();
                }
                catch (Throwable e) {
                  result = "";
                }
              }
              else {
                result = databaseInfo.getUserName();
              }
              break;
          }
          break;

        case 3:
          switch (column) {
            case 0:
              result = Res.useExtendedProperties;
              break;

            case 1:
              result = new Boolean(databaseInfo.getUseExtendedProperties());
              break;
          }
          break;

        case 4:
          switch (column) {
            case 0:
              result = Res.extendedProperties;
              break;

            case 1:
              // Displays getSecureStringifiedExtendedProps, whereas ExtendedPropsCellEditor
              // returns getStringifiedExtendedProperties as its value.
              result = databaseInfo.getSecureStringifiedExtendedProps();
              break;
          }
          break;

        case 5:
          switch (column) {
            case 0:
              result = Res.databaseProduct;
              break;

            case 1:
              result = databaseInfo.getDatabaseProductName();
              break;
          }
          break;

        case 6:
          switch (column) {
            case 0:
              result = Res.databaseVersion;
              break;

            case 1:
              result = databaseInfo.getDatabaseProductVersion();
              break;
          }
          break;

        case 7:
          switch (column) {
            case 0:
              result = Res.driverVersion;
              break;

            case 1:
              result = databaseInfo.getDriverVersion();
              break;
          }
          break;

      }
    }
    return result;
  }
};
