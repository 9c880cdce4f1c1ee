/*
 * Loads the string table for the dialogs, checks it against an expected checksum, and exposes its
 * entries as static string fields, by index and by field name. Class initialization runs top to
 * bottom. First the bundle is fetched and cast to Table. Next the static block compares its CRC32
 * field with the expected value and throws on a mismatch. Only then are the numbered fields read
 * with getString. Table keeps the strings in a plain array indexed from 0, and its ResourceBundle
 * key methods return no entries, so lookups go by index. getStringById reaches the same static
 * fields by name through reflection.
 */
package com.borland.jdbcx.dialogs;

import com.fourthpass.runtimedh.RuntimeHelper;

import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Res
{
	/**
	 * Entries come from the public strings array, which this class itself never assigns.
	 */
	public static class Table extends ResourceBundle
	{
		/**
		 * Prefix of the fallback text that getString returns for an unusable index.
		 */
		public String id = "com.borland.jdbcx.dialogs.Res.Table";
		public long CRC32;
		public String[] strings;

		/**
		 * Each format overload substitutes its arguments into the MessageFormat pattern at index,
		 * so pattern "{0} of {1}" with 3 and 5 gives "3 of 5". Unlike getString, these have no
		 * fallback, so a bad index throws.
		 */
		public final String format(int index, Object out1, Object out2, Object out3)
		{
			return MessageFormat.format(strings[index], out1, out2, out3);
		}

		public final String format(int index, Object out1, Object out2)
		{
			return MessageFormat.format(strings[index], out1, out2);
		}

		public final String format(int index, Object out1)
		{
			return MessageFormat.format(strings[index], out1);
		}

		public final String format(int index, Object[] args)
		{
			return MessageFormat.format(strings[index], args);
		}

		/**
		 * Key-based ResourceBundle lookup finds nothing in this class; entries are reached by
		 * numeric index instead.
		 */
		public java.util.Enumeration getKeys()
		{
			return null;
		}

		protected Object handleGetObject(String key)
		{
			return null;
		}

		/**
		 * Any failure, such as an index outside the array or an unset array, yields id plus the
		 * index: index 99 gives "com.borland.jdbcx.dialogs.Res.Table99", so a missing entry shows
		 * as that text instead of throwing.
		 */
		public String getString(int index)
		{
			try
			{
				return strings[index];
			}
			catch (Exception e)
			{
				return id + index;
			}
		}

		/**
		 * Returns the same constant the constructor stores in CRC32.
		 */
		public static long getCRC32()
		{
			return 1023469567L;
		}

		public static String getId()
		{
			return "package com.borland.jdbcx.dialogs; res";
		}

		public Table()
		{
			CRC32 = 1023469567L;
		}
	}

	/**
	 * getBundle resolves the bundle for the default locale, and the cast requires the result to be
	 * a Table, or class initialization fails.
	 */
	static final Table table = (Table)ResourceBundle.getBundle("com.borland.jdbcx.dialogs.ResTable");

	static
	{
		// A CRC32 of 0, or a failed read, skips the check. Any other value that differs from the
		// expected one throws MissingResourceException, which aborts initialization of Res before
		// any field below is read.
		long expectedCrc = 1023469567L;
		long packageCrc;
		try
		{
			packageCrc = table.CRC32;
		}
		catch (Exception e)
		{
			packageCrc = 0;
		}

		if ((packageCrc != 0L) && (packageCrc != expectedCrc))
			throw new MissingResourceException("Mismatching resources", "com.borland.jdbcx.dialogs.ResTable", null);
	}

	/**
	 * These fields initialize in textual order after the check. Each takes the entry at the index
	 * in its initializer, or the Table.getString fallback text when that entry is absent.
	 */
	static final String resourceString0 = table.getString(0);
	static final String resourceString1 = table.getString(1);
	static final String cancelButtonText = table.getString(2);
	static final String helpButtonText = table.getString(3);
	static final String resourceString4 = table.getString(4);
	static final String resourceString5 = table.getString(5);
	static final String resourceString6 = table.getString(6);
	static final String okButtonText = table.getString(7);
	static final String resourceString8 = table.getString(8);
	static final String urlLabelText = table.getString(9);
	static final String resourceString10 = table.getString(10);
	static final String resourceString11 = table.getString(11);
	static final String resourceString12 = table.getString(12);
	static final String resourceString13 = table.getString(13);
	static final String resourceString14 = table.getString(14);
	static final String resourceString15 = table.getString(15);
	static final String resourceString16 = table.getString(16);
	static final String resourceString17 = table.getString(17);
	static final String resourceString18 = table.getString(18);
	static final String resourceString19 = table.getString(19);
	static final String resourceString20 = table.getString(20);
	static final String resourceString21 = table.getString(21);
	static final String resourceString22 = table.getString(22);
	static final String resourceString23 = table.getString(23);
	static final String resourceString24 = table.getString(24);
	static final String resourceString25 = table.getString(25);
	static final String resourceString26 = table.getString(26);
	static final String resourceString27 = table.getString(27);
	static final String resourceString28 = table.getString(28);
	static final String resourceString29 = table.getString(29);
	static final String resourceString30 = table.getString(30);
	static final String dialogTitle = table.getString(31);
	static final String ociBorderTitle = table.getString(32);
	static final String thinBorderTitle = table.getString(33);
	static final String portLabelText = table.getString(34);
	static final String hostLabelText = table.getString(35);
	static final String defaultHost = table.getString(36);
	static final String connectionGroupTitle = table.getString(37);
	static final String resourceString38 = table.getString(38);
	static final String resourceString39 = table.getString(39);
	static final String resourceString40 = table.getString(40);
	static final String resourceString41 = table.getString(41);
	static final String resourceString42 = table.getString(42);
	static final String resourceString43 = table.getString(43);
	static final String resourceString44 = table.getString(44);
	static final String resourceString45 = table.getString(45);
	static final String resourceString46 = table.getString(46);
	static final String resourceString47 = table.getString(47);
	static final String resourceString48 = table.getString(48);
	static final String resourceString49 = table.getString(49);
	static final String resourceString50 = table.getString(50);
	static final String resourceString51 = table.getString(51);
	static final String resourceString52 = table.getString(52);
	static final String resourceString53 = table.getString(53);
	static final String resourceString54 = table.getString(54);
	static final String resourceString55 = table.getString(55);
	static final String resourceString56 = table.getString(56);
	static final String resourceString57 = table.getString(57);
	static final String resourceString58 = table.getString(58);
	static final String resourceString59 = table.getString(59);
	static final String resourceString60 = table.getString(60);
	static final String resourceString61 = table.getString(61);
	static final String resourceString62 = table.getString(62);
	static final String resourceString63 = table.getString(63);
	static final String resourceString64 = table.getString(64);
	static final String tnsLabelText = table.getString(65);
	static final String tnsMnemonic = table.getString(66);
	static final String tnsChooserTitle = table.getString(67);
	static final String tnsFilterDescription = table.getString(68);
	static final String resourceString69 = table.getString(69);
	static final String resourceString70 = table.getString(70);
	static final String resourceString71 = table.getString(71);
	static final String resourceString72 = table.getString(72);
	static final String resourceString73 = table.getString(73);
	static final String resourceString74 = table.getString(74);
	static final String resourceString75 = table.getString(75);
	static final String resourceString76 = table.getString(76);
	static final String resourceString77 = table.getString(77);

	/**
	 * Holds the Res Class after the first getStringById call. It is set without locking, though
	 * concurrent callers would all store the same Class.
	 */
	static Class cachedClass;

	/**
	 * ClassNotFoundException becomes NoClassDefFoundError, an Error, which getStringById's catch
	 * of Exception does not intercept.
	 */
	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Delegates to Table.getString, so an unknown index returns the fallback text rather than
	 * throwing.
	 */
	public static String getString(int index)
	{
		return table.getString(index);
	}

	/**
	 * Looks up the static field named fieldName on Res by reflection. Any failure returns
	 * null. The Class is loaded on first use and then reused.
	 */
	public static String getStringById(String fieldName)
	{
		try
		{
			Class c = (cachedClass == null ? cachedClass = loadClass("com.borland.jdbcx.dialogs.Res") : cachedClass);
			Field field = RuntimeHelper.getDeclaredField(c, fieldName);
			// get with a null receiver reads a static field: for example, "okButtonText" returns
			// the string loaded from index 7.
			return (String)field.get(null);
		}
		catch (Exception e) {}
		return null;
	}
}
