/*
 * Concrete string table that Res loads by name; its constructor installs Close, Open and New at
 * indices 0 to 2, and the inherited CRC32 field matches the value Res expects.
 */
package com.borland.jdbcx.dbpopups;

public class ResTable extends Res.Table {

     public static long getCRC32() { return 3140204003L; }
      public static String getId() {
          return "package com.borland.jdbcx.dbpopups;  res";
      }

    private static final String defaultStrings[] = { "Close",
                                                     "Open",
                                                     "New" };
   public static final String signature = "";
      public ResTable() {
        strings = defaultStrings;
      }
    }
