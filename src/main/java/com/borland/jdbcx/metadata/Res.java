/*
 * Supplies the localized strings of this package. A resource bundle is loaded by name when the
 * class initializes, its checksum field is compared with a fixed value, and each string is copied
 * by index into a named static constant. Table is the bundle base class and keeps its strings in
 * an array, which ResTable fills. getString reads a string by index, and getStringById reads a
 * constant reflectively by its field name.
 */
package com.borland.jdbcx.metadata;

import com.fourthpass.runtimedh.RuntimeHelper;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Res {
  /**
   * Strings are looked up by integer index, not by key; handleGetObject and getKeys return null,
   * so ResourceBundle key lookup finds nothing.
   */
  public static class Table extends ResourceBundle {
    public String id = "com.borland.jdbcx.metadata.Res.Table";
    public long CRC32 = 1461402088L;
    public String strings[];

    /**
     * An index outside the array returns the id followed by the index instead of throwing; e.g.
     * index 99 gives the id text with "99" appended.
     */
    public String getString(int param1Int) {
      try {
        return strings[param1Int];
      } catch (Exception localException) {
        return String.valueOf(id).concat(String.valueOf(param1Int));
      }
    }

    protected Object handleGetObject(String param1String) {
      return null;
    }

    public Enumeration getKeys() {
      return null;
    }

    public static long getCRC32() {
      return 1461402088L;
    }

    public static String getId() {
      return "package com.borland.jdbcx.metadata; res";
    }

    /**
     * Unlike getString, these methods throw on a bad index; MessageFormat fills placeholders such
     * as {0} in the stored pattern.
     */
    public final String format(int param1Int, Object[] param1ArrayOfObject) {
      return MessageFormat.format(strings[param1Int], param1ArrayOfObject);
    }

    public final String format(int param1Int, Object param1Object) {
      return MessageFormat.format(strings[param1Int], param1Object);
    }

    public final String format(int param1Int, Object param1Object1, Object param1Object2) {
      return MessageFormat.format(strings[param1Int], param1Object1, param1Object2);
    }

    public final String format(int param1Int, Object param1Object1, Object param1Object2, Object param1Object3) {
      return MessageFormat.format(strings[param1Int], param1Object1, param1Object2, param1Object3);
    }
  }

  static Class resourceClass;
  /**
   * getBundle resolves this base name for the default locale, so a locale-specific variant is
   * chosen before ResTable; the cast fails if the bundle is not a Table.
   */
  static final Table table = (Table)ResourceBundle.getBundle("com.borland.jdbcx.metadata.ResTable");
  private static final long checksum = 1461402088L;

  static {
    // Starts equal to the expected value, so a failed field read passes the check; a table whose
    // field is zero is also accepted.
    long crc = 1461402088L;
    try {
      crc = table.CRC32;
    } catch (Exception localException) {}
    // reject a resource table that was built for a different set of strings
    if (crc != 0 && crc != 1461402088L) {
      throw new MissingResourceException("Mismatching resources", "com.borland.jdbcx.metadata.ResTable", null);
    }
  }

  /**
   * These initializers run after the static block above, in textual order, so a mismatched table
   * throws before any string is read. Each index must match its position in ResTable's array; e.g.
   * 34 is the procedures label.
   */
  static final String emptyString = table.getString(0);
  static final String yesText = table.getString(1);
  static final String unknownText = table.getString(2);
  static final String databaseText = table.getString(3);
  static final String connectingMessage = table.getString(4);
  static final String cancelText = table.getString(5);
  static final String loadingMessage = table.getString(6);
  static final String jdbcUrlTemplate = table.getString(7);
  static final String openDatabaseFormat = table.getString(8);
  static final String errorOpeningDatabase = table.getString(9);
  static final String columnsText = table.getString(10);
  static final String cascadeText = table.getString(11);
  static final String restrictText = table.getString(12);
  static final String setNullText = table.getString(13);
  static final String setDefaultText = table.getString(14);
  static final String foreignKeysText = table.getString(15);
  static final String ascendingText = table.getString(16);
  static final String descendingText = table.getString(17);
  static final String indexesText = table.getString(18);
  static final String resultUnknownText = table.getString(19);
  static final String returnsResultText = table.getString(20);
  static final String noResultText = table.getString(21);
  static final String outOfSyncText = table.getString(22);
  static final String columnUnknownText = table.getString(23);
  static final String columnInText = table.getString(24);
  static final String columnInOutText = table.getString(25);
  static final String columnOutText = table.getString(26);
  static final String columnReturnText = table.getString(27);
  static final String itemsInFormat = table.getString(28);
  static final String itemInFormat = table.getString(29);
  static final String newUrlText = table.getString(30);
  static final String deleteConfirmFormat = table.getString(31);
  static final String confirmText = table.getString(32);
  static final String primaryKeyText = table.getString(33);
  static final String proceduresText = table.getString(34);
  static final String parametersText = table.getString(35);
  static final String tablesText = table.getString(36);
  static final String viewsText = table.getString(37);
  static final String synonymsText = table.getString(38);
  static final String systemTablesText = table.getString(39);
  static final String globalTemporaryText = table.getString(40);
  static final String localTemporaryText = table.getString(41);
  static final String aliasText = table.getString(42);
  static final String databaseUrlsText = table.getString(43);
  static final String notNullText = table.getString(44);
  static final String uniqueText = table.getString(45);
  static final String defaultText = table.getString(46);
  static final String checkText = table.getString(47);

  /**
   * Converts the checked exception into an error, so callers need no try block.
   */
  static Class classForName(String paramString) {
    try {
      return Class.forName(paramString);
    } catch (ClassNotFoundException localClassNotFoundException) {
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }

  /**
   * Delegates to the table, so a bad index returns the id-plus-index text rather than throwing.
   */
  public static String getString(int paramInt) {
    return table.getString(paramInt);
  }

  // reads the static field named paramString of this class reflectively
  public static String getStringById(String paramString) {
    try {
      // The Class object is cached in resourceClass on first use; any failure, such as an unknown
      // field name or a non-String field, returns null.
      return (String)RuntimeHelper.getDeclaredField((resourceClass == null) ? (resourceClass = classForName("com.borland.jdbcx.metadata.Res")) : resourceClass, String.valueOf(paramString)).get(null);
    } catch (Exception localException) {
      return null;
    }
  }
}
