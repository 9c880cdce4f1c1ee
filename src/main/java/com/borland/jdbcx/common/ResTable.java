/*
 * Supplies the default text for Res. getBundle loads this class, and its constructor points the
 * inherited strings array at a fixed list of 70 entries, numbered 0 to 69, which Res reads by
 * index. It passes Res's CRC check because it leaves the inherited CRC32 field at its default
 * value.
 */
package com.borland.jdbcx.common;

public class ResTable extends com.borland.jdbcx.common.Res.Table
{

   public static final String signature = "";

   /**
    * These static methods hide Table's versions. Res's check reads the instance field CRC32, not
    * these methods.
    */
   public static long getCRC32()
   {
		return 4008938409l;
   }

   public static String getId()
   {
		return "package com.borland.jdbcx.common; " + " res";
   }


 	public ResTable()
 	{
 		// Every instance shares the one static array. A change made through the public strings
 		// field is seen by every ResTable.
 		this.strings = defaultStrings;
 	}

	/**
	 * Position is the contract here: entry n is what Res.getString(n) and the field filled from
	 * index n return. Inserting an entry shifts every later index. Entries 28 and 69 contain a {0}
	 * placeholder that is filled through Table.format.
	 */
	private static final String[] defaultStrings  =
  {

"JDataStore License Manager"						,/* 0 */
"Add..."										,/* 1 */
""												     ,/* 2 */
"Remove"  										,/* 3 */
""												     ,/* 4 */
"OK"												     ,/* 5 */
"Cancel"  										,/* 6 */
"Name:"										,/* 7 */
"Company:"									,/* 8 */
"Please enter your full name"			,/* 9 */
"Serial number:"							,/* 10 */
""												     ,/* 11 */
"Key:"											 ,/* 12 */
""												     ,/* 13 */
"Enter License Information"			  ,/* 14 */
"Not a valid license"					,/* 15 */
"The license key is not associated with this product"	,	/* 16 */
"I understand and agree with the license terms"	,/* 17 */
"License Terms"						,/* 18 */
"Serial Number"						,/* 19 */
"Product"								,/* 20 */
"Description"							,/* 21 */
"Location:"								,/* 22 */
"License file"							,/* 23 */
"Select directory for jdatastore.license",		/* 24 */
"Alert"									,/* 25 */
"Changes are pending to the current jdatastore.license file.  Do you wish to save?"	,	/* 26 */
"Cannot create jdatastore.license in selected directory"	,	/* 27 */
"Cannot open or create new license file:\n  {0}.\nReverting to previous license file"	,	/* 28 */
"JDataStore License Manager"		,/* 29 */
"Help is not available"				,/* 30 */
"Column Name"							,/* 31 */
"Data Type"							,/* 32 */
"Precision"							,/* 33 */
"Scale"									,/* 34 */
"Table name:"							,/* 35 */
"T"		  								,/* 36 */
"Table locale:"						,/* 37 */
"L"											,	/* 38 */
"Up"											,	/* 39 */
"U"											,	/* 40 */
"Down"									,/* 41 */
"D"											,	/* 42 */
"Unknown"								,/* 43 */
"Help"									,/* 44 */
"Select Database"						,/* 45 */
"Databases:"							,/* 46 */
"Username:"								,/* 47 */
"U"											,	/* 48 */
"Password:"								,/* 49 */
"P"											,	/* 50 */
"Extended properties:"				,	/* 51 */
"E"											,	/* 52 */
"..."										,/* 53 */
"Choose Existing Connection..."	,/* 54 */
"C"											,	/* 55 */
"Available:"							,/* 56 */
"A"											,	/* 57 */
"Selected:"								,/* 58 */
"S"											,	/* 59 */
"Database URL"						,/* 60 */
"Driver"								,/* 61 */
"User"									,/* 62 */
"Properties"							,/* 63 */
"Jar File"								,/* 64 */
"Version"								,/* 65 */
"Copyright (c) 1998-2001 Example Vendor Inc."	,	/* 66 */
"Resolvable"							,/* 67 */
"e"											,	/* 68 */
"An error occurred in saving the license file: {0}. Make sure you have write rights to the specified file and directory."		/* 69 */
};
}
