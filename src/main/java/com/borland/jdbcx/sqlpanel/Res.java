/*
 * Loads the package's display strings once, when the class initializes, from the ResTable bundle.
 * It rejects a table whose CRC32 field is nonzero and differs from an expected constant, then
 * copies eighteen entries by index into static final fields that the panel code reads directly.
 * The nested Table holds the strings array and resolves entries by position, with MessageFormat
 * helpers for parameterized entries.
 */
package com.borland.jdbcx.sqlpanel;

import com.fourthpass.runtimedh.RuntimeHelper;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Res
{
	/**
	 * Class object for Res, loaded on the first getStringById call and reused afterwards.
	 */
	static Class resClass;
	static final String loadMnemonic;
	static final String loadButtonText;
	static final String emptyText;
	static final String loadWordText;
	static final String fileFilterDescription;
	static final String executedMessage;
	static final String alertTitle;
	static final String sqlLabelMnemonic;
	static final String sqlLabelText;
	static final String ellipsisText;
	static final String sqlStatementLabel;
	static final String nextMnemonic;
	static final String nextButtonText;
	static final String previousMnemonic;
	static final String previousButtonText;
	static final String executeMnemonic;
	static final String executeButtonText;
	static final String tabText;
	static final Table table;

	static public class Table extends ResourceBundle
	{
		public String[] strings;

		public String getString(int i)
		{
			try
			{
				return strings[i];
			}
			catch (Exception e)
			{
				// Any failure, such as an index past the end or a null array, yields the id with
				// the index appended; for example, index 20 gives
				// com.borland.jdbcx.sqlpanel.Res.Table20.
				return id + i;
			}
		}

		/**
		 * Key lookups through the ResourceBundle API find nothing; entries are reached only by
		 * position.
		 */
		protected Object handleGetObject(String key)
		{
			return null;
		}

		public Enumeration getKeys()
		{
			return null;
		}

		public long CRC32;
		public String id = "com.borland.jdbcx.sqlpanel.Res.Table";
		public static long getCRC32()
		{
			return 926856771L;
		}

		public static String getId()
		{
			return "package com.borland.jdbcx.sqlpanel; res";
		}

		/**
		 * Fills {0} of entry id; unlike getString, a bad index throws here. For example, entry 12
		 * with p1 "orders" gives "Successfully executed orders".
		 */
		final public String format(int id, Object p1)
		{
			return MessageFormat.format(strings[id], new Object[]{
				p1
			});
		}

		final public String format(int id, Object p1, Object p2)
		{
			return MessageFormat.format(strings[id], new Object[]{
				p1, p2
			});
		}

		final public String format(int id, Object p1, Object p2, Object p3)
		{
			return MessageFormat.format(strings[id], new Object[]{
				p1, p2, p3
			});
		}

		final public String format(int id, Object[] p1)
		{
			return MessageFormat.format(strings[id], p1);
		}

		/**
		 * Stamps each instance with the value the Res static initializer expects, so subclasses
		 * built through this constructor pass its check.
		 */
		public Table()
		{
			CRC32 = 926856771L;
		}

	}

	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError.
	 */
	static Class loadClass(String p1)
	{
		try
		{
			return Class.forName(p1);
		}
		catch(ClassNotFoundException ex)
		{
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	/**
	 * Returns the static field named id, for example "tabText"; any exception during lookup or the
	 * String cast gives null.
	 */
	public static String getStringById(String id)
	{
		try
		{
			// Looks up the static field named id on this class
			return (String) RuntimeHelper.getDeclaredField(resClass == null ? resClass = loadClass("com.borland.jdbcx.sqlpanel.Res") : resClass, String.valueOf(id)).get(null);
		}
		catch(Exception e)
		{
			return null;
		}
	}

	public static String getString(int i)
	{
		return table.getString(i);
	}

	static
	{
		// Load resources from table
		table = (Table) ResourceBundle.getBundle("com.borland.jdbcx.sqlpanel.ResTable");
		// Verify if resources are loaded from matching file
		long expectedCrc = 926856771L;
		long actualCrc = 926856771L;
		try { actualCrc = table.CRC32; }catch (Exception e) {}
		// A CRC32 of 0 passes as well as a matching one.
		if(actualCrc != 0 && actualCrc != expectedCrc)
		{
			throw new MissingResourceException("Mismatching resources", "com.borland.jdbcx.sqlpanel.ResTable", null);
		}
		// Cache entries in static fields for quick access
		tabText = table.getString(0);
		// Each field reads a fixed position, so reordering ResTable's entries changes which text
		// each field receives.
		executeButtonText = table.getString(1);
		executeMnemonic = table.getString(2);
		previousButtonText = table.getString(3);
		previousMnemonic = table.getString(4);
		nextButtonText = table.getString(5);
		nextMnemonic = table.getString(6);
		sqlStatementLabel = table.getString(7);
		ellipsisText = table.getString(8);
		sqlLabelText = table.getString(9);
		sqlLabelMnemonic = table.getString(10);
		alertTitle = table.getString(11);
		executedMessage = table.getString(12);
		fileFilterDescription = table.getString(13);
		loadWordText = table.getString(14);
		emptyText = table.getString(15);
		loadButtonText = table.getString(16);
		loadMnemonic = table.getString(17);

	} // init
}
