package com.borland.jdbcx.dialogs;

import com.borland.jdbcx.dbregistry.DatabaseRegistry;

import javax.swing.JComboBox;

/**
 * Editable choice of the JDBC driver class names registered in the settings; a class name that
 * is not in the list may be typed.
 */
public class DriverComboBox extends JComboBox {
  public DriverComboBox() {
    String[][] drivers = DatabaseRegistry.getDriverSampleUrls();
    for (int i = 0; i < drivers.length; i++) {
      addItem(drivers[i][0]);
    }
    setEditable(true);
  }
}
