/*
 * Loads the dbpopups string table as a ResourceBundle when the class initializes and checks its
 * CRC32 field against a fixed value. It then exposes the three menu labels as static fields that
 * the popup menus read. Strings can also be fetched by integer index through Table.getString, or
 * by static field name through getStringById. The nested Table supplies lookup by index and
 * MessageFormat helpers; a subclass fills its strings array.
 */
package com.borland.jdbcx.dbpopups;

import com.fourthpass.runtimedh.RuntimeHelper;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Res {

   /**
    * getBundle finds ResTable as a class-based bundle; the cast requires the loaded bundle to
    * extend Table.
    */
   static final Table table = (Table) ResourceBundle.getBundle("com.borland.jdbcx.dbpopups.ResTable");
   static Class resClass;

   private static final long expectedCrc32 = 3140204003L;

   static {
      // Starts at the expected value so that a failed field read still passes the check.
      long gotCrc32 = 3140204003L;
      try {
         gotCrc32 = table.CRC32;
      }
      catch (Exception x) {}

      // A CRC of zero or the expected value is accepted; any other value aborts class
      // initialization with MissingResourceException.
      if (gotCrc32 == 0 || gotCrc32 == expectedCrc32)
         ;
      else
      throw new MissingResourceException("Mismatching resources", "com.borland.jdbcx.dbpopups.ResTable", null);

   }

   /**
    * Indices 0, 1 and 2 match the Close, Open and New entries of ResTable.
    */
   static final String closeLabel = table.getString(0);
   static final String openLabel = table.getString(1);
   static final String newLabel = table.getString(2);
   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      }
      catch(ClassNotFoundException E) {
         throw new NoClassDefFoundError(E.getMessage());
      }
   }


public static String getString(int resIdx) { return table.getString(resIdx); }



/**
 * Reads the static field named id from the Res class through the helper; resClass is loaded on
 * first use and cached. Any failure, such as an unknown name, returns null.
 */
public static String getStringById(String id) {
      try {
         return (String) RuntimeHelper.getDeclaredField(
          (resClass != null) ? resClass : (resClass = loadClass("com.borland.jdbcx.dbpopups.Res")),
          id).get(null);
     } catch (Exception E) {
        return null;
     }
  }

   /**
    * Key-based lookups are stubbed out (handleGetObject and getKeys return null), so strings are
    * reached by index into strings.
    */
   public static class Table extends ResourceBundle {

      public String id = "com.borland.jdbcx.dbpopups.Res.Table";
      public String[] strings;

      public long CRC32 = 3140204003L;
      public static long getCRC32() { return 3140204003L; }
      public static String getId() {
          return "package com.borland.jdbcx.dbpopups; res";
      }

      public final String format(int resIdx, Object arg1, Object arg2, Object arg3) {
         return MessageFormat.format(strings[resIdx], new Object[] { arg1, arg2, arg3 });
      }
      public final String format(int resIdx, Object arg1, Object arg2) {
         return MessageFormat.format(strings[resIdx], new Object[] { arg1, arg2 });
      }
      public final String format(int resIdx, Object arg) {
         return MessageFormat.format(strings[resIdx], arg);
      }
      public final String format(int resIdx, Object[] args) {
         return MessageFormat.format(strings[resIdx], args);
      }

      protected Object handleGetObject(String key) { return null; }
      public Enumeration getKeys() { return null; }
      public String getString(int resIdx) {
         try {
            return strings[resIdx];
         } catch (Exception E) {
            // An out-of-range index returns the id with the index appended instead of throwing.
            return id + resIdx;
         }
      }
   }

}
