package com.borland.jdbcx.common;

import java.io.File;

/**
 * Locates the folder that holds the program's settings files: <user.home>/.jdbcx.
 */
public class PropertyManager {
  private static String settingsRoot;

  /** The settings folder, or null until initializeProperties is called. */
  public static String getSettingsRootUrl() {
    return settingsRoot;
  }

  /** Sets the settings folder and creates it when it is missing. */
  public static void initializeProperties() {
    File root = new File(System.getProperty("user.home"), ".jdbcx");
    root.mkdirs();
    settingsRoot = root.getPath();
  }

  /** The file system path of the settings file of that name. */
  public static String getSettingsUrl(String fileName) {
    return new File(settingsRoot, fileName).getPath();
  }
}
