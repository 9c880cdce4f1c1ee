/*
 * Default English strings for this package's resource bundle, returned by getBundle for the base
 * name Res uses. The order of the array defines the indices Res reads, and the inherited CRC32
 * field already holds the value that Res checks for.
 */
package com.borland.jdbcx.metadata;

public class ResTable extends Res.Table {
  public static final String signature = "";
  /**
   * Adding or reordering entries shifts the indices read by Res's constants.
   */
  private static final String defaultStrings[] = { "", "Yes", "Unknown", "Database", "Connecting...", "Cancel", "Loading...", "jdbc:subprotocol:database", "Open {0}", "Error Opening Database", "Columns", "Cascade", "Restrict", "Set null", "Set default", "Foreign Keys", "Ascending", "Descending", "Indexes", "Result Unknown", "Returns Result", "No Result", "Out of sync", "Column Unknown", "Column In", "Column In/Out", "Column Out", "Column Return", "{0} items in {1}", "{0} item in {1}", "New URL", "Delete {0}?", "Confirm", "Primary Key", "Procedures", "Parameters", "Tables", "Views", "Synonyms", "System Tables", "Global Temporary", "Local Temporary", "Alias", "Database URLs", "Not Null", "Unique", "Default", "Check" };

  public static long getCRC32() {
    return 1461402088L;
  }

  public static String getId() {
    return "package com.borland.jdbcx.metadata;  res";
  }

  public ResTable() {
    strings = defaultStrings;
  }
}
