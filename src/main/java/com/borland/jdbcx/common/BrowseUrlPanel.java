/*
 * Panel showing one table row per registered database, with URL, user, driver and properties
 * columns plus an object column holding the record itself. The constructor defines the columns,
 * lays out the label and the scrolling table, then fills the data set from DatabaseRegistry. A
 * static name of the last chosen connection is shared by every panel. The first panel seeds that
 * name from the registry, and getSelectedDatabase updates it. populateTable compares each record
 * with it to find the row that rememberRow later moves to.
 */
package com.borland.jdbcx.common;

import com.borland.dbswing.JdbTable;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.dataset.Variant;
import com.borland.jdbcx.dbregistry.DatabaseRegistry;
import com.borland.jdbcx.metadata.DatabaseInfo;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class BrowseUrlPanel extends JPanel {

  /**
   * Internal row of the record matching lastSelectedName, or -1 when no record matched.
   */
  long rememberedRow = -1;

  /**
   * getSelectedDatabase reads the record back from the column with this name.
   */
  static final String DATABASE_INFO_COLUMN = "DatabaseInfo";

  GridBagLayout layout = new GridBagLayout();
  Column databaseColumn;
  Column propsColumn;
  Column userNameColumn;
  Column driverColumn;
  Column urlColumn;
  TableDataSet dataSet;

  /**
   * Static, so only the first panel built reads the registry's last URL; later panels rely on
   * getSelectedDatabase keeping lastSelectedName current.
   */
  private static boolean initialized = false;
  private static String lastSelectedName;

  UserDatabaseInfo[] records;

  JdbTable table;
  JScrollPane scrollPane;
  JLabel label;

  /**
   * Wraps each registered DatabaseInfo in a UserDatabaseInfo, in registry order; an empty registry
   * gives an empty array.
   */
  void loadDatabases()
  {
    DatabaseInfo[] dbs = DatabaseRegistry.getDatabases();
    int count = dbs.length;
    UserDatabaseInfo[] result = new UserDatabaseInfo[count];
    for (int x = 0; x < count; x++) {
      result[x] = new UserDatabaseInfo(dbs[x]);
    }
    records = result;
  }
  void populateTable()
  {
    try {
      dataSet.open();

      loadDatabases();

      if (records != null) {
        for (int x = 0; x < records.length; x++) {
          UserDatabaseInfo record = records[x];

          if (record != null) {
            // The names used here are the Res labels that initComponents sets as column names, so
            // the two must stay equal.
            dataSet.insertRow(false);
            dataSet.setString(Res.databaseUrlLabel, record.getURL());
            dataSet.setString(Res.driverLabel, record.getDriver());
            dataSet.setString(Res.userLabel, record.getUserName());
            dataSet.setString(Res.propertiesLabel, record.getStringifiedExtendedProperties());
            dataSet.setObject(DATABASE_INFO_COLUMN, record);
            dataSet.post();

            // Matched through toString; if several records match, the last one wins.
            if (lastSelectedName != null) {
              if (record.toString().equals(lastSelectedName))
                rememberedRow = dataSet.getInternalRow();
            }
          }
        }
        // The cursor returns to the first row; the remembered row is applied only when rememberRow
        // is called.
        dataSet.first();
      }
      dataSet.setEditable(false);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  void initComponents() throws Exception
  {
    urlColumn.setCaption(Res.databaseUrlLabel);
    urlColumn.setDataType(Variant.STRING);
    urlColumn.setColumnName(Res.databaseUrlLabel);
    // Widths scale the defaults: the URL width is doubled and the driver width is multiplied by
    // 1.5 and truncated. For example, a width of 10 becomes 20 and 15.
    urlColumn.setWidth(urlColumn.getWidth()*2);
    driverColumn.setCaption(Res.driverLabel);
    driverColumn.setDataType(Variant.STRING);
    driverColumn.setColumnName(Res.driverLabel);
    driverColumn.setWidth((int)(driverColumn.getWidth() * 1.5));
    userNameColumn.setCaption(Res.userLabel);
    userNameColumn.setDataType(Variant.STRING);
    userNameColumn.setColumnName(Res.userLabel);
    propsColumn.setCaption(Res.propertiesLabel);
    propsColumn.setDataType(Variant.STRING);
    propsColumn.setColumnName(Res.propertiesLabel);
    databaseColumn.setDataType(Variant.OBJECT);
    databaseColumn.setVisible(0);
    databaseColumn.setColumnName(DATABASE_INFO_COLUMN);
    // This array sets the column order shown in the table, whatever order populateTable fills the
    // values in.
    dataSet.setColumns(new Column[] {
      urlColumn,
      userNameColumn,
      driverColumn,
      propsColumn,
      databaseColumn
    });
    label.setText(Res.databasesLabel);
    setLayout(layout);
    table.setDataSet(dataSet);
    add(
      label,
      new GridBagConstraints(
        0,
        0,
        1,
        1,
        0.0,
        0.0,
        GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 0),
        0,
        0));
    add(
      scrollPane,
      new GridBagConstraints(
        0,
        1,
        1,
        1,
        1.0,
        1.0,
        GridBagConstraints.CENTER,
        GridBagConstraints.BOTH,
        new Insets(1, 0, 0, 0),
        0,
        0));
    scrollPane.getViewport().add(table, null);
    // Filled last, after the columns exist and the table is bound to the data set.
    populateTable();
  }
  DatabaseInfo getSelectedDatabase()
  {
    DatabaseInfo result = null;
    try {
      // Reads the object column at the cursor's current row. A non-null result is written to the
      // registry and kept as lastSelectedName for later panels. Any exception yields null.
      result = (DatabaseInfo)dataSet.getObject(DATABASE_INFO_COLUMN);
      if (result != null) {
        DatabaseRegistry.putLastSelectedUrl(result);
        lastSelectedName = result.toString();
      }
    } catch (Exception ex) {
      result = null;
    }
    return result;
  }
  /**
   * Called when the dialog opens; does nothing when no row matched, and a failed move is only
   * printed.
   */
  public void rememberRow()
  {
    if (rememberedRow != -1) {
      try {
        dataSet.goToInternalRow(rememberedRow);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }
  public BrowseUrlPanel()
  {
    label = new JLabel();
    scrollPane = new JScrollPane();
    table = new JdbTable();
    dataSet = new TableDataSet();
    urlColumn = new Column();
    driverColumn = new Column();
    userNameColumn = new Column();
    propsColumn = new Column();
    databaseColumn = new Column();
    try {
      // Seeds lastSelectedName in the same UserDatabaseInfo string form that populateTable
      // compares against.
      if (initialized == false) {
        initialized = true;

        DatabaseInfo lastDatabase = DatabaseRegistry.getLastSelectedUrl();
        if (lastDatabase != null) {
          lastSelectedName = new UserDatabaseInfo(lastDatabase).toString();
        }
      }
      initComponents();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
