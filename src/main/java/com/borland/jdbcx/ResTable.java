package com.borland.jdbcx;

// Resources from: com.borland.jdbcx.ResTable
public class ResTable extends Res.Table {
  public static final String signature = "";
  private static final String messages[] = {
    "About Database Pilot",
    "",
    "Usage: dbpilot [-h=HelpFilesDirectory] [-ui=windows|motif|metal] [-?]",
    "Database Pilot",
    "Open...",
    "",
    "New...",
    "",
    "Apply",
    "",
    "Cancel",
    "",
    "Close",
    "",
    "Create Table...",
    "",
    "Delete...",
    "",
    "View",
    "",
    "Toolbar",
    "",
    "Statusbar",
    "",
    "Blob Explorer",
    "",
    "Refresh",
    "",
    "Options...",
    "",
    "Contents",
    "",
    "File",
    "",
    "Exit",
    "",
    "Help",
    "",
    "About...",
    "",
    "You have no database URL\'s defined.  To create a new database URL, select File | New.",
    "Alert",
    "In order for the sample dataset tutorial to work, you must create a corresponding ODBC datasource.  Invoke the ODBC Administrator to do this.  You can also define new database URL\'s by selecting File | New.",
    "Save changes?",
    "Save"
  };
public static long getCRC32() { return 225786353L;}
public static String getId() { return "package com.borland.jdbcx;  res";}
  public ResTable() { strings = messages; }
}
