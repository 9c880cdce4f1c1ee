/*
 * Supplies the concrete string array behind Res. Res reads it by position, so its order defines
 * the meaning of every index used there.
 */
package com.borland.jdbcx;

// Resources from: com.borland.jdbcx.ResTable
public class ResTable extends Res.Table {
  public static final String signature = "";
  /**
   * Index 1 is empty. Most labels are followed by a one-letter entry, for example index 4
   * "Open..." then index 5 "O", which Res stores in the matching ...Blank field.
   */
  private static final String messages[] = {
    "About Database Pilot",
    "",
    "Usage: dbpilot [-h=HelpFilesDirectory] [-ui=windows|motif|metal] [-?]",
    "Database Pilot",
    "Open...",
    "O",
    "New...",
    "N",
    "Apply",
    "A",
    "Cancel",
    "e",
    "Close",
    "C",
    "Create Table...",
    "T",
    "Delete...",
    "D",
    "View",
    "V",
    "Toolbar",
    "T",
    "Statusbar",
    "S",
    "Blob Explorer",
    "B",
    "Refresh",
    "R",
    "Options...",
    "O",
    "Contents",
    "C",
    "File",
    "F",
    "Exit",
    "x",
    "Help",
    "H",
    "About...",
    "A",
    "You have no database URL\'s defined.  To create a new database URL, select File | New.",
    "Alert",
    "In order for the sample dataset tutorial to work, you must create a corresponding ODBC datasource.  Invoke the ODBC Administrator to do this.  You can also define new database URL\'s by selecting File | New.",
    "Save changes?",
    "Save"
  };
/**
 * Declares its own static getCRC32 with the same value. The instance field CRC32 that Res checks
 * is set by the Table constructor, not by this method.
 */
public static long getCRC32() { return 225786353L;}
public static String getId() { return "package com.borland.jdbcx;  res";}
  /**
   * Installs the array that Table.getString and Table.format index into. Without it, every lookup
   * would return the id-plus-index fallback.
   */
  public ResTable() { strings = messages; }
}
