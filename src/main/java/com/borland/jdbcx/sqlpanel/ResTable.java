/*
 * Supplies the English text for Res as a class-based bundle: the constructor points the inherited
 * strings array at a fixed list whose positions match the indices Res reads when it initializes.
 */
package com.borland.jdbcx.sqlpanel;

public class ResTable extends Res.Table
{
	public final static String signature = "";

	private static final String[] defaultStrings = {
		/* 0 */"Enter SQL",
		/* 1 */"Execute",
		/* 2 */"E",
		/* 3 */"Previous",
		/* 4 */"P",
		/* 5 */"Next",
		/* 6 */"N",
		/* 7 */"SQL Statement",
		/* 8 */"...",
		/* 9 */"SQL statement:",
		/* 10 */"S",
		/* 11 */"Alert",
		/* 12 */"Successfully executed {0}",
		/* 13 */"Sql files (*.sql)",
		/* 14 */"Load",
		/* 15 */"",
		/* 16 */"Load SQL...",
		/* 17 */"L"
	}; // defaultStrings

	public ResTable()
	{
		strings = defaultStrings;
	}

	public static long getCRC32()
	{
		return 926856771L;
	}

	public static String getId()
	{
		return "" + "package com.borland.jdbcx.sqlpanel;  res";
	}

}
