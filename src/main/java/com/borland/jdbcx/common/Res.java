/*
 * Supplies the package's UI text by loading ResTable as a ResourceBundle and reading its strings
 * by integer index. Class initialization runs in source order. First the bundle is loaded and cast
 * to Res.Table. Then its CRC32 field is checked against expectedCrc. Last, each static final
 * String is filled from a fixed index, 0 through 69. getString reads any index at call time, while
 * getStringById reaches the same text through the name of one of those fields. A failed load, cast
 * or check stops class initialization, and Res cannot be used after that.
 */
package com.borland.jdbcx.common;

import com.fourthpass.runtimedh.RuntimeHelper;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Res
{
  // resolves a class by name, reporting a missing class as NoClassDefFoundError
  static Class loadClass(String className)
  {
    // Turning the checked ClassNotFoundException into an Error lets getStringById call this inline
    // in an expression. getStringById's catch handles only Exception, so this Error passes through
    // it.
    try
    {
      return Class.forName(className);
    }
    catch(ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage()); }
  }

  /**
   * Set on the first getStringById call and reused after that; it stays null until then.
   */
  static Class resClass; // the variable that references the resource class

  // reads the static field named sId of this class
  public static String getStringById(String sId)
  {
    try
    {
      // The field named sId is looked up on Res, and get(null) reads it as a static field. If the
      // lookup, the read or the String cast throws any Exception, null is returned. When the read
      // succeeds, getStringById("addButton") gives the same text as getString(1), "Add..." with
      // the default table.
      return (String)RuntimeHelper.getDeclaredField(resClass == null ? (resClass = loadClass("com.borland.jdbcx.common.Res")): resClass, sId).get(null);
    }
    catch (Exception e)
    { return null;}
  }

  /**
   * Reference value for the check in the static block below; Table also uses it as the default for
   * its own CRC32 field.
   */
  private static final long expectedCrc= 4008938409l;

  /**
   * ResourceBundle's key lookup is stubbed here, so string-key lookups find nothing. Text is
   * reached only by index into strings, which a subclass fills.
   */
  static public class Table extends ResourceBundle
  {
    protected Object handleGetObject(String key) {  return null; }
    public Enumeration getKeys() { return null; }

    /**
     * These are static, so a subclass's getCRC32 or getId hides rather than overrides them. Which
     * one runs depends on the type named in the call.
     */
    public static long getCRC32(){ return expectedCrc;}
    public static String getId(){ return "package com.borland.jdbcx.common; "+ "res"; }
    /**
     * This instance field is what Res's static check reads. A subclass that never assigns it, as
     * ResTable does not, keeps expectedCrc and passes.
     */
    public long CRC32 = expectedCrc;
    public String id = "com.borland.jdbcx.common.Res.Table";
    /**
     * Filled by the subclass constructor. Positions in this array are the numbers passed to
     * getString and format.
     */
    public String[] strings;

    /**
     * The format overloads put arguments into {0}, {1} and {2} of strings[i]. For example,
     * format(28, path) with the default table puts path on the message's second line. Unlike
     * getString, an index out of range throws here.
     */
    public final String format(int i, Object p0)
    { return MessageFormat.format(strings[i], p0);}
    public final String format(int i, Object p0, Object p1)
    { return MessageFormat.format(strings[i], p0, p1);}
    public final String format(int i, Object p0, Object p1, Object p2)
    { return MessageFormat.format(strings[i], p0, p1, p2);}
    public final String format(int i, Object[] o)
    { return MessageFormat.format(strings[i], o);}
    /**
     * Any failure, whether an index outside the array or a null strings array, returns id followed
     * by the index. With ResTable, getString(70) gives "com.borland.jdbcx.common.Res.Table70".
     */
    public String getString(int i)
      { try {return strings[i];}
        catch(Exception ex)
          { return id+i;}}
  }
  /**
   * getBundle returns a locale-specific ResTable variant when it finds one, and otherwise ResTable
   * itself. The cast requires the result to extend Res.Table, or class initialization fails.
   */
  static final Table resourceTable = (Table) ResourceBundle.getBundle("com.borland.jdbcx.common.ResTable");
  static
  {
    // Starting at the expected value means that if reading CRC32 throws, the check passes. A CRC32
    // of 0 also passes, so only a different nonzero value is rejected.
    long crc = 4008938409l;
    try
    {
      crc = resourceTable.CRC32;
    } catch (Exception ex)
    {
    }
    // Thrown from a static initializer, this surfaces as ExceptionInInitializerError at the first
    // use of Res.
    if (crc != 0 && crc != expectedCrc)
      throw new MissingResourceException("Mismatching resources", "com.borland.jdbcx.common.ResTable", null);
  }

  /**
   * Reads the table at call time, so it serves any index, including ones with no field below. An
   * out-of-range id returns Table's fallback text.
   */
  public static String getString(int id)
  {
    return resourceTable.getString(id);
  }
  /**
   * Each field from here takes one fixed index in its own static block. These blocks run after the
   * CRC check because static initializers execute in source order.
   */
  static final String licenseManagerTitle;
  static
  {
    licenseManagerTitle = resourceTable.getString(0);
  }
  static final String addButton;
  static
  {
    addButton = resourceTable.getString(1);
  }
  static final String emptyString2;
  static
  {
    emptyString2 = resourceTable.getString(2);
  }
  static final String removeButton;
  static
  {
    removeButton = resourceTable.getString(3);
  }
  static final String emptyText4;
  static
  {
    emptyText4 = resourceTable.getString(4);
  }
  /**
   * Each field gets whatever the loaded table holds at its index, whatever the field is named;
   * with ResTable, index 5 is "OK".
   */
  static final String emptyText5;
  static
  {
    emptyText5 = resourceTable.getString(5);
  }
  static final String cancelButton;
  static
  {
    cancelButton = resourceTable.getString(6);
  }
  static final String nameLabel;
  static
  {
    nameLabel = resourceTable.getString(7);
  }
  static final String companyLabel;
  static
  {
    companyLabel = resourceTable.getString(8);
  }
  static final String fullNamePrompt;
  static
  {
    fullNamePrompt = resourceTable.getString(9);
  }
  static final String serialNumberLabel;
  static
  {
    serialNumberLabel = resourceTable.getString(10);
  }
  static final String emptyText11;
  static
  {
    emptyText11 = resourceTable.getString(11);
  }
  static final String keyLabel;
  static
  {
    keyLabel = resourceTable.getString(12);
  }
  static final String emptyText13;
  static
  {
    emptyText13 = resourceTable.getString(13);
  }
  static final String licenseInfoTitle;
  static
  {
    licenseInfoTitle = resourceTable.getString(14);
  }
  static final String invalidLicenseMessage;
  static
  {
    invalidLicenseMessage = resourceTable.getString(15);
  }
  static final String licenseKeyMismatchMessage;
  static
  {
    licenseKeyMismatchMessage = resourceTable.getString(16);
  }
  static final String licenseAgreementCheckbox;
  static
  {
    licenseAgreementCheckbox = resourceTable.getString(17);
  }
  static final String licenseTermsTitle;
  static
  {
    licenseTermsTitle = resourceTable.getString(18);
  }
  static final String serialNumberColumn;
  static
  {
    serialNumberColumn = resourceTable.getString(19);
  }
  static final String productColumn;
  static
  {
    productColumn = resourceTable.getString(20);
  }
  static final String descriptionColumn;
  static
  {
    descriptionColumn = resourceTable.getString(21);
  }
  static final String locationLabel;
  static
  {
    locationLabel = resourceTable.getString(22);
  }
  static final String licenseFileLabel;
  static
  {
    licenseFileLabel = resourceTable.getString(23);
  }
  static final String selectDirectoryTitle;
  static
  {
    selectDirectoryTitle = resourceTable.getString(24);
  }
  static final String alertTitle;
  static
  {
    alertTitle = resourceTable.getString(25);
  }
  static final String pendingChangesMessage;
  static
  {
    pendingChangesMessage = resourceTable.getString(26);
  }
  static final String cannotCreateLicenseMessage;
  static
  {
    cannotCreateLicenseMessage = resourceTable.getString(27);
  }
  static final String cannotOpenLicenseMessage;
  static
  {
    cannotOpenLicenseMessage = resourceTable.getString(28);
  }
  static final String licenseManagerWindowTitle;
  static
  {
    licenseManagerWindowTitle = resourceTable.getString(29);
  }
  static final String helpUnavailableMessage;
  static
  {
    helpUnavailableMessage = resourceTable.getString(30);
  }
  static final String columnNameHeader;
  static
  {
    columnNameHeader = resourceTable.getString(31);
  }
  static final String dataTypeHeader;
  static
  {
    dataTypeHeader = resourceTable.getString(32);
  }
  static final String precisionHeader;
  static
  {
    precisionHeader = resourceTable.getString(33);
  }
  static final String scaleHeader;
  static
  {
    scaleHeader = resourceTable.getString(34);
  }
  static final String tableNameLabel;
  static
  {
    tableNameLabel = resourceTable.getString(35);
  }
  /**
   * With ResTable, several of the emptyTextNN fields receive one-letter strings, such as "T" at
   * 36.
   */
  static final String emptyText36;
  static
  {
    emptyText36 = resourceTable.getString(36);
  }
  static final String tableLocaleLabel;
  static
  {
    tableLocaleLabel = resourceTable.getString(37);
  }
  static final String emptyText38;
  static
  {
    emptyText38 = resourceTable.getString(38);
  }
  static final String emptyText39;
  static
  {
    emptyText39 = resourceTable.getString(39);
  }
  static final String emptyText40;
  static
  {
    emptyText40 = resourceTable.getString(40);
  }
  static final String downLabel;
  static
  {
    downLabel = resourceTable.getString(41);
  }
  static final String emptyText42;
  static
  {
    emptyText42 = resourceTable.getString(42);
  }
  static final String unknownText;
  static
  {
    unknownText = resourceTable.getString(43);
  }
  static final String helpButton;
  static
  {
    helpButton = resourceTable.getString(44);
  }
  static final String selectDatabaseTitle;
  static
  {
    selectDatabaseTitle = resourceTable.getString(45);
  }
  static final String databasesLabel;
  static
  {
    databasesLabel = resourceTable.getString(46);
  }
  static final String usernameLabel;
  static
  {
    usernameLabel = resourceTable.getString(47);
  }
  static final String emptyText48;
  static
  {
    emptyText48 = resourceTable.getString(48);
  }
  static final String passwordLabel;
  static
  {
    passwordLabel = resourceTable.getString(49);
  }
  static final String emptyText50;
  static
  {
    emptyText50 = resourceTable.getString(50);
  }
  static final String extendedPropertiesLabel;
  static
  {
    extendedPropertiesLabel = resourceTable.getString(51);
  }
  static final String emptyText52;
  static
  {
    emptyText52 = resourceTable.getString(52);
  }
  static final String ellipsisButton;
  static
  {
    ellipsisButton = resourceTable.getString(53);
  }
  static final String chooseConnectionButton;
  static
  {
    chooseConnectionButton = resourceTable.getString(54);
  }
  static final String emptyText55;
  static
  {
    emptyText55 = resourceTable.getString(55);
  }
  static final String availableLabel;
  static
  {
    availableLabel = resourceTable.getString(56);
  }
  static final String emptyText57;
  static
  {
    emptyText57 = resourceTable.getString(57);
  }
  static final String selectedLabel;
  static
  {
    selectedLabel = resourceTable.getString(58);
  }
  static final String emptyText59;
  static
  {
    emptyText59 = resourceTable.getString(59);
  }
  static final String databaseUrlLabel;
  static
  {
    databaseUrlLabel = resourceTable.getString(60);
  }
  static final String driverLabel;
  static
  {
    driverLabel = resourceTable.getString(61);
  }
  static final String userLabel;
  static
  {
    userLabel = resourceTable.getString(62);
  }
  static final String propertiesLabel;
  static
  {
    propertiesLabel = resourceTable.getString(63);
  }
  static final String jarFileLabel;
  static
  {
    jarFileLabel = resourceTable.getString(64);
  }
  static final String versionLabel;
  static
  {
    versionLabel = resourceTable.getString(65);
  }
  static final String copyrightText;
  static
  {
    copyrightText = resourceTable.getString(66);
  }
  static final String resolvableText;
  static
  {
    resolvableText = resourceTable.getString(67);
  }
  static final String emptyText68;
  static
  {
    emptyText68 = resourceTable.getString(68);
  }
  static final String saveErrorMessage;
  /**
   * The highest index the default table defines. The stored text keeps a literal {0}, so filling
   * it needs format(69, value).
   */
  static
  {
    saveErrorMessage = resourceTable.getString(69);
  }
}
