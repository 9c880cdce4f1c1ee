/*
 * Supplies the two blob viewer strings that Res reads by index.
 */
package com.borland.jdbcx.blobviewer;

// Resources from: com.borland.jdbcx.blobviewer.ResTable
public class ResTable extends Res.Table {
  public static final String signature = "";
  /**
   * Index 0 is the none caption and index 1 is the title pattern.
   */
  private static final String messages[] = {
    "None",
    "Column: {0}"
  };
public static long getCRC32() { return 2894063419L;}
public static String getId() { return "package com.borland.jdbcx.blobviewer;  res";}
  public ResTable() { strings = messages; }
}
