/*
 * Loads the display strings for the database viewers from an index-ordered resource table and
 * exposes them as static constants. The static initializer fetches the ResTable bundle, checks its
 * CRC32 field against the expected value, then copies each needed entry by position into a field.
 * The viewers' tab texts, such as Res.data, come from these fields. Strings can also be read by
 * index through getString or by field name through getStringById; both read the same Table, which
 * is loaded once when the class initializes.
 */
package com.borland.jdbcx.dbviewers;

import com.fourthpass.runtimedh.RuntimeHelper;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Res {
    /**
     * Cached Class object for Res, filled the first time getStringById needs it.
     */
    static java.lang.Class resClass;
    /**
     * Every constant below and getString(int) read this one instance, so a bundle that cannot be
     * loaded makes Res itself fail to initialize.
     */
    static final Table table;
    /**
     * Matched against the loaded table's CRC32 field; a table reporting 0 also passes the check.
     */
    private static final long EXPECTED_CRC32 = 3021303479L;
    static final String definition;
    static final String propertiesTabText;
    static final String url;
    static final String driver;
    static final String userName;
    static final String useExtendedProperties;
    static final String extendedProperties;
    static final String databaseProduct;
    static final String databaseVersion;
    static final String driverVersion;
    static final String extendedPropertiesHeader;
    static final String help;
    static final String cancel;
    static final String blankValue12;
    static final String addRow;
    static final String blankValue14;
    static final String removeRow;
    static final String blankValue16;
    static final String useDriverDefaults;
    static final String blankValue18;
    static final String name;
    static final String value;
    static final String required;
    static final String yes;
    static final String requiredValueMessage;
    static final String alert;
    static final String summary;
    static final String groupTabText;
    static final String nameColumn;
    static final String nameLabel;
    static final String typeColumn;
    static final String sizeColumn;
    static final String nullsColumn;
    static final String sqlTypeColumn;
    static final String decimalsColumn;
    static final String deleteRuleColumn;
    static final String updateRuleColumn;
    static final String foreignKeyFields;
    static final String foreignKeyField;
    static final String referenceTable;
    static final String unique;
    static final String yesText;
    static final String blankValue39;
    static final String columns;
    static final String data;
    static final String resultType;
    static final String parameterTypeLabel;
    static final String dataType;
    static final String precisionLabel;
    static final String lengthLabel;
    static final String notAvailable;
    static final String text;
    static final String catalog;
    static final String schema;
    static final String remarks;
    static final String nativeType;

    public Res() {
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so callers
     * such as getStringById need no throws clause for it.
     */
    static java.lang.Class classForName(String s) {
        try {
            return java.lang.Class.forName(s);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * An index outside the table does not throw; Table.getString returns the table id followed by
     * the index instead.
     */
    public static String getString(int i) {
        return table.getString(i);
    }

    // Reads the static field named s of this class, or null if there is none
    public static String getStringById(String s) {
        try {
            // The field is read with get(null), so only static fields yield a value. Any
            // exception, including the ClassCastException from a non-String field, becomes null. A
            // null s turns into the text "null" through String.valueOf.
            return (String)RuntimeHelper.getDeclaredField(resClass == null ? (resClass = classForName("com.borland.jdbcx.dbviewers.Res")) : resClass,
                               String.valueOf((new StringBuffer(String.valueOf(s))).append("")))
           .get(null);
        } catch (java.lang.Exception ex) {
            return null;
        }
    }

    static {
        // The name resolves to the class-based bundle ResTable, a Res.Table subclass; a
        // properties-based bundle of that name would fail this cast.
        table = (Res.Table)ResourceBundle.getBundle("com.borland.jdbcx.dbviewers.ResTable");
        // Starts at the expected value so that, if reading CRC32 throws, the check below still
        // passes.
        long l1 = EXPECTED_CRC32;
        try {
            l1 = table.CRC32;
        } catch (java.lang.Exception exception) {
        }
        // Reject a resource table built for a different set of strings
        if (l1 != 0L && l1 != EXPECTED_CRC32)
            throw new MissingResourceException("Mismatching resources",
                                               "com.borland.jdbcx.dbviewers.ResTable", null);
        // Indexes follow the order of ResTable.values, and some entries are shared: definition and
        // propertiesTabText both take 0, summary and groupTabText take 25, nameColumn and
        // nameLabel take 26. Inserting an entry in values shifts every later field.
        definition = table.getString(0);
        propertiesTabText = table.getString(0);
        url = table.getString(1);
        driver = table.getString(2);
        userName = table.getString(3);
        useExtendedProperties = table.getString(4);
        extendedProperties = table.getString(5);
        databaseProduct = table.getString(6);
        databaseVersion = table.getString(7);
        driverVersion = table.getString(8);
        extendedPropertiesHeader = table.getString(9);
        help = table.getString(10);
        cancel = table.getString(11);
        blankValue12 = table.getString(12);
        addRow = table.getString(13);
        blankValue14 = table.getString(14);
        removeRow = table.getString(15);
        blankValue16 = table.getString(16);
        useDriverDefaults = table.getString(17);
        blankValue18 = table.getString(18);
        name = table.getString(19);
        value = table.getString(20);
        required = table.getString(21);
        yes = table.getString(22);
        requiredValueMessage = table.getString(23);
        alert = table.getString(24);
        summary = table.getString(25);
        groupTabText = table.getString(25);
        nameColumn = table.getString(26);
        nameLabel = table.getString(26);
        typeColumn = table.getString(27);
        sizeColumn = table.getString(28);
        nullsColumn = table.getString(29);
        sqlTypeColumn = table.getString(30);
        decimalsColumn = table.getString(31);
        deleteRuleColumn = table.getString(32);
        updateRuleColumn = table.getString(33);
        foreignKeyFields = table.getString(34);
        foreignKeyField = table.getString(35);
        referenceTable = table.getString(36);
        unique = table.getString(37);
        yesText = table.getString(38);
        blankValue39 = table.getString(39);
        columns = table.getString(40);
        data = table.getString(41);
        resultType = table.getString(42);
        parameterTypeLabel = table.getString(43);
        dataType = table.getString(44);
        precisionLabel = table.getString(45);
        lengthLabel = table.getString(46);
        notAvailable = table.getString(47);
        text = table.getString(48);
        catalog = table.getString(49);
        schema = table.getString(50);
        remarks = table.getString(51);
        nativeType = table.getString(52);
    }

    /**
     * Holds strings by position only. Subclasses fill strings in their constructors, and this
     * class's constructor sets id and CRC32.
     */
    public static class Table extends ResourceBundle {

        public String id;
        public long CRC32;
        public String strings[];

        /**
         * Uses the entry at i as a MessageFormat pattern; unlike getString, an out-of-range i
         * throws instead of falling back. For example, a pattern "{0} of {1}" with 3 and 7 gives
         * "3 of 7".
         */
        public final String format(int i, Object obj, Object obj1,
                                   Object obj2) {
            return MessageFormat.format(strings[i], obj, obj1, obj2);
        }

        public final String format(int i, Object obj, Object obj1) {
            return MessageFormat.format(strings[i], obj, obj1);
        }

        public final String format(int i, Object obj) {
            return MessageFormat.format(strings[i], obj);
        }

        public final String format(int i, Object aobj[]) {
            return MessageFormat.format(strings[i], aobj);
        }

        /**
         * Catches any failure, including a null strings array or a bad index. For example, i = 99
         * on ResTable returns "com.borland.jdbcx.dbviewers.Res.Table99", because subclasses keep
         * the id set here.
         */
        public String getString(int i) {
            try {
                return strings[i];
            } catch (java.lang.Exception exception) {
                return id + String.valueOf(i);
            }
        }

        /**
         * Returning null means every string-keyed lookup finds nothing, so
         * ResourceBundle.getString(String) throws MissingResourceException and only index access
         * works.
         */
        protected Object handleGetObject(String s) {
            return null;
        }

        public Enumeration getKeys() {
            return null;
        }

        public static long getCRC32() {
            return 3021303479L;
        }

        public static String getId() {
            return "package com.borland.jdbcx.dbviewers; res";
        }

        /**
         * The CRC32 set here equals Res.EXPECTED_CRC32, so a subclass that does not overwrite it
         * passes the static check in Res.
         */
        public Table() {
            id = "com.borland.jdbcx.dbviewers.Res.Table";
            CRC32 = 3021303479L;
        }
    }

}
