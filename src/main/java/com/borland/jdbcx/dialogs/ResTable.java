/*
 * Supplies the display strings of this package's dialogs as one ordered array, which the instance
 * initializer hands to the inherited strings field of Res.Table. getId and getCRC32 return fixed
 * values; nothing here computes them from the table. The entries carry no keys, so anything
 * reading them can only go by position. Many labels are followed by a single-letter entry, and
 * each such letter occurs in the label just before it, as "U" after "URL:" or "q" after "Request
 * updatable queries".
 */
package com.borland.jdbcx.dialogs;

/**
 * String table for the resources of this package.
 */
public class ResTable extends Res.Table {

  public static final String signature = "";

  /**
   * Returns a constant; editing the table does not change it.
   */
  public static long getCRC32() { return 1023469567L; }
  public static String getId() {
    // A fixed string made from the package declaration text followed by "res".
    return "package com.borland.jdbcx.dialogs;  res";
  }

  /**
   * Inserting, removing or reordering an entry shifts every later entry to a new position, and
   * each letter entry must stay right after its label.
   */
  private final static String stringTable[] =
  {
                  "Create URL for DataStore",
                  "DataStore type",
                  "Cancel",
                  "Help",
                  "",
                  "Remote DataStore database",
                  "Local DataStore database",
                  "OK",
                  "Use ITS",
                  "URL:",
                  "U",
                  "Driver:",
                  "D",
                  "Interbase (*.gdb)",
                  "ODBC Sources",
                  "Options",
                  "As needed",
                  "n",
                  "All",
                  "A",
                  "Uncached",
                  "U",
                  "Save changes using transactions",
                  "S",
                  "Request updatable queries",
                  "q",
                  "Remember passwords",
                  "R",
                  "Load option",
                  "Login",
                  "Query",
                  "Create URL for Oracle",
                  "OCI driver",
                  "Thin driver",
                  "Port:",
                  "Host computer:",
                  "acomputer.mycompany.com",
                  "Oracle driver type",
                  "Create Table",
                  "SQL:",
                  "",
                  "Edit SQL",
                  "E",
                  "If you edit the SQL manually, you will no longer be able to "+
                  "visually define and edit this table's columns.  Do you wish"+
                  " to continue?",
                  "Alert",
                  "Driver class:",
                  "Specify new driver",
                  "EditDriver",
                  "Add...",
                  "A",
                  "Remove",
                  "R",
                  "Edit...",
                  "E",
                  "Sample URL:",
                  "S",
                  "Tool:",
                  "T",
                  "Drivers:",
                  "D",
                  ("You can define drivers that appear in the drop-down when de"+
                  "fining a new database URL, as well as a sample URL for each"+
                  " driver, and which tool to invoke to help define the URL.  "+
                  "You must ensure separately that the drivers are on the clas"+
                  "spath when attempting to use the drivers."),
                  "Drivers",
                  "Automatically generate catalog in queries",
                  "g",
                  "Oracle Setup",
                  "Location of tnsnames.ora:",
                  "L",
                  "Specify location of tnsnames.ora",
                  "Tnsnames (tnsnames.ora)",
                  "Display",
                  "Display and sort by schema",
                  "Display all schemas' User Defined Types",
                  "U",
                  "JDataStore (*.jds)",
                  "Display all schemas",
                  "D",
                  "",
                  "",
  };

  {
    // Runs on every construction before the constructor body, so each instance refers to this same
    // static array.
    strings = stringTable;
  }
}
