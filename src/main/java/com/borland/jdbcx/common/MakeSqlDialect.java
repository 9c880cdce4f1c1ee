/*
 * Builds a SqlDialect from a live connection's DatabaseMetaData, then answers whether a name can
 * be used unquoted. getSqlDialect creates the instance, loads the driver's own keywords through
 * initKeywords, derives the unquoted and quoted identifier style codes from the metadata, applies
 * driver-specific overrides and records the extra name characters. isValidIdentifier later reads
 * those keywords, those characters and the static reservedWords table that each construction
 * fills. Driver checks are substring matches on the driver class name. Any exception escaping the
 * build gives null instead of a partly built dialect.
 */
package com.borland.jdbcx.common;

import com.borland.datastore.sql.SqlDialect;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.ProcedureDataSet;
import com.borland.dx.sql.dataset.ProcedureDescriptor;

import java.sql.DatabaseMetaData;
import java.util.Hashtable;

/**
* SqlDialect built from the metadata of a database connection.
* A Hash Table is used here to hold all the standard SQL reserved words.
*/
public class MakeSqlDialect implements SqlDialect {
  /**
   * Style code for unquoted names: the constructor sets 1, and getSqlDialect may replace it with 2
   * (lower), 3 (upper) or 4 (mixed) from the metadata, or with a driver override.
   */
  int identifierStyle;
  /**
   * Style code for quoted names; it stays at the constructor's 0 unless the database reports a
   * quote string other than a single space.
   */
  int quotedIdentifierStyle;
  /**
   * Driver keywords stored upper-cased as keys with empty values; only the presence of a key is
   * ever tested.
   */
  Hashtable keywords;
  /**
   * Characters the database allows in names beyond ASCII letters, digits and underscore;
   * getSqlDialect sets it and falls back to the empty string.
   */
  String extraNameCharacters;
  static final String className = "MakeSqlDialect";

/**
* @return the correct style for dealing with quoted identifiers.
*/
  public int getQuotedIdentifierStyle ()
  {
    return quotedIdentifierStyle;
  }
/**
* @return the correct style for dealing with unquoted identifiers
*/
  public int getIdentifierStyle ()
  {
    return identifierStyle;
  }
/**
* @return alternatives to the SQL function names; this dialect has none.
*/
  public String [] [] getAlternativeKeywords ()
  {
    // Returns null rather than an empty array, so callers must test for null before indexing.
    return null;
  }
/**
* You call this function and give it a comma separated list of SQL keywords.
* The reserved word list is always checked in addition to these keywords.
*/
  public void initKeywords (String keywordList)
  {
    // Replaces rather than adds to the keywords from any earlier call; a null list leaves the
    // table empty.
    keywords.clear ();
    if (keywordList != null) {
      // index marks the start of the current word and index2 the next comma; for "LIMIT,top" the
      // loop stores LIMIT, and the tail "top" is then stored as TOP.
      int index=0,index2 = keywordList.indexOf (',');
      while (index2!=-1) {
        String keyword = keywordList.substring (index,index2);
        keywords.put (keyword.toUpperCase (),"");
        index = index2+1;
        index2 = keywordList.indexOf (',',index);
      }
      // Text after the last comma, skipped only when empty, so a trailing comma adds nothing while
      // an empty segment between two commas is still stored as an empty key.
      String lastKeyword = keywordList.substring (index);
      if (lastKeyword.length () > 0)
        keywords.put (lastKeyword.toUpperCase (),"");
    }
  }
  /**
   * True only for a non-empty name whose first character is an ASCII letter or an extra name
   * character, whose other characters are ASCII letters, digits, underscores or extra characters,
   * and whose upper-cased form is in neither keyword table. For example "order_1" passes, "order"
   * fails as the reserved ORDER, and "1abc" fails on its first character.
   */
  public boolean isValidIdentifier (String identifier)
  {
    int length = identifier.length ();
    if (length>0) {
      char firstChar = identifier.charAt (0);
      if ((firstChar>='a' && firstChar<='z') || (firstChar>='A' && firstChar<='Z') ||
          (extraNameCharacters.indexOf (firstChar) >=0)) {
        char other;
        for (int i=1;i<length;i++) {
          other = identifier.charAt (i);
          if ((other>='a' && other<='z') || (other>='A' && other<='Z') || (other>='0' && other<='9') ||
              other == '_' || (extraNameCharacters.indexOf (other) >=0)) {}
          else return false;
        }
      }
      else return false;
    }
    else return false;
    // Both tables hold upper-case keys, so the lookup ignores case: "select" matches SELECT.
    String uppIdentifier = identifier.toUpperCase ();
    // check if identifier is key word
    if (keywords.get (uppIdentifier)==null &&
        reservedWords.get (uppIdentifier)==null) {
      return true;
    }
    return false;
  }
  void setQuotedIdentifierStyle (int quotedIdentifierStyle)
  {
    this.quotedIdentifierStyle = quotedIdentifierStyle;
  }
  void setIdentifierStyle (int identifierStyle)
  {
    this.identifierStyle = identifierStyle;
  }

  // -------------static methods----------
  static String webLogicDriverClass = "weblogic.jdbc.mssqlserver4.Driver";

  /**
   * Returns null when the database has no JDBC connection yet, so callers get no dialect rather
   * than one built only from defaults.
   */
  static public SqlDialect getSqlDialect (Database database) {
    // Gets the meta data from the database connection (to find out about the capabilities of the dbms)
    MakeSqlDialect sqlDialect = null;
    try {
      if (database.getJdbcConnection () != null)
      {
        DatabaseMetaData databaseMetaData = database.getMetaData ();
        sqlDialect = new MakeSqlDialect ();
        // A driver that cannot list its keywords is treated as having none; the reserved words
        // still apply.
        String sqlKeywords = "";
        try {
          sqlKeywords = databaseMetaData.getSQLKeywords ();
        }
        catch (Exception e) {
          sqlKeywords = "";
        }
        sqlDialect.initKeywords (sqlKeywords);
        // Whether the driver class name contains the ODBC bridge class; this inverts the sense of
        // the mixed-case tests below.
        boolean isODBC = isODBCDriver (database.getConnection ().getDriver ());
        // look at unquoted identifier style
        if ((isODBC && databaseMetaData.supportsMixedCaseIdentifiers ()) ||
            (!isODBC && !databaseMetaData.supportsMixedCaseIdentifiers ())) {
          // Reached when an ODBC driver supports mixed case or a non-ODBC driver does not; if none
          // of the three stores flags is true, the style keeps the constructor's 1.
          if (databaseMetaData.storesLowerCaseIdentifiers ())
            sqlDialect.setIdentifierStyle (2); // lower case
          else if (databaseMetaData.storesUpperCaseIdentifiers ())
            sqlDialect.setIdentifierStyle (3); // upper case
          else if (databaseMetaData.storesMixedCaseIdentifiers ())
            sqlDialect.setIdentifierStyle (4); // mixed case
        }
        else
          sqlDialect.setIdentifierStyle (1);
        // look at quoted identifier style
        if (databaseMetaData.getIdentifierQuoteString () != null && !databaseMetaData.getIdentifierQuoteString ().equals (" ")) {
          // Reached only when the quote string is non-null and not a single space, which JDBC uses
          // to signal that quoting is unsupported. Same inverted test as above; a non-matching
          // driver gets 5 when isDataGatewayParadoxOrDbase matches, otherwise 1.
          if ((isODBC && databaseMetaData.supportsMixedCaseQuotedIdentifiers ()) ||
              (!isODBC && !databaseMetaData.supportsMixedCaseQuotedIdentifiers ())) {
            if (databaseMetaData.storesLowerCaseQuotedIdentifiers ())
              sqlDialect.setQuotedIdentifierStyle (2); // lower case
            else if (databaseMetaData.storesUpperCaseQuotedIdentifiers ())
              sqlDialect.setQuotedIdentifierStyle (3); // upper case
            else if (databaseMetaData.storesMixedCaseQuotedIdentifiers ())
              sqlDialect.setQuotedIdentifierStyle (4); // mixed case
          }
          else if (isDataGatewayParadoxOrDbase (database.getConnection ().getDriver (),databaseMetaData.getDatabaseProductName ()))
            sqlDialect.setQuotedIdentifierStyle (5);
          else
            sqlDialect.setQuotedIdentifierStyle (1);
        }
        // Workarounds for specific drivers
        if (isInterbaseODBCDriver (database.getConnection ().getDriver (),databaseMetaData.getDatabaseProductName ())) {
          // The driver overrides run after the metadata checks, so they replace whatever was
          // derived above.
          sqlDialect.setIdentifierStyle (3);
          sqlDialect.setQuotedIdentifierStyle (0);
        } else if (isWebLogicDriver (database.getConnection ().getDriver ())) {
          // Check the server's sort order to see whether string comparisons
          // are case sensitive
          boolean WebLogicHasCaseSensitiveStrings = true;
          // For a driver matched by isWebLogicDriver, runs the server's sp_helpsort procedure and
          // scans the first column of each row for "insensitive"; only when no row contains it is
          // the unquoted style forced to 1.
          ProcedureDataSet procedureDataSet = new ProcedureDataSet ();
          // Any exception while running or reading the procedure is ignored, and the styles
          // derived from the metadata are kept.
          try {
            procedureDataSet.setProcedure (new ProcedureDescriptor
              (database,"sp_helpsort",null,true,0));
            procedureDataSet.open ();
            procedureDataSet.first ();
            // Starts on the first row and ends when next() reports no further row.
            while (true) {
              if (procedureDataSet.getString (0).toLowerCase ().indexOf
                  ("insensitive") != -1) {
                WebLogicHasCaseSensitiveStrings = false;
                break;
              }
              if (!procedureDataSet.next ()) break;
            }
            if (WebLogicHasCaseSensitiveStrings) {
              sqlDialect.setIdentifierStyle (1);
            }
          } catch (Exception e) {
          }
        }
        // Any Throwable here, not only an exception, falls back to the empty string, so
        // isValidIdentifier can still call indexOf on it.
        try {
          sqlDialect.extraNameCharacters = databaseMetaData.getExtraNameCharacters ();
        }
        catch (Throwable e) {
          sqlDialect.extraNameCharacters = "";
        }
      }
    } catch (Exception e) {
      // Any exception from a metadata call discards the partly built dialect.
      sqlDialect = null;
    }
    return sqlDialect;
  }
  /**
   * Substring match on the driver class name; a null driver throws NullPointerException.
   */
  public static boolean isWebLogicDriver (String driver) {
    return (driver.indexOf (webLogicDriverClass) != -1) ;
  }
  static String localDriverClass = "borland.jdbc.Bridge.LocalDriver";
  static String remoteDriverClass = "borland.jdbc.Broker.RemoteDriver";
  /**
   * True only for either of the two bridge driver classes combined with one of the two product
   * names, which are compared exactly and case-sensitively.
   */
  public static boolean isDataGatewayParadoxOrDbase (String driver, String productName)
  {
    boolean result = false;
    if (driver.indexOf (MakeSqlDialect.localDriverClass) != -1 ||
        driver.indexOf (MakeSqlDialect.remoteDriverClass) != -1) {
      if (productName.equals ("DBASE") ||
          productName.equals ("PARADOX"))
        result = true;
    }
    return result;
  }

  static String odbcDriverClass = "sun.jdbc.odbc.JdbcOdbcDriver";

  /**
   * The second argument is compared with a product name, matching how getSqlDialect passes
   * getDatabaseProductName.
   */
  public static boolean isInterbaseODBCDriver (String driver, String database)
  {
    boolean result = false;
    if (isODBCDriver (driver)) {
      if (database.equals ("InterBase"))
        result = true;
    }
    return result;
  }
  public static boolean isODBCDriver (String driver)
  {
    return (driver.indexOf (odbcDriverClass) != -1 );
  }
  static String itsUrlPrefix = "jdbc:inprise:its_direct:";
  /**
   * True when url begins with itsUrlPrefix; a null url gives false.
   */
  public static boolean isITSUrl (String url) {
    boolean result = false;
    if (url != null) {
      if (url.startsWith (itsUrlPrefix))
        result = true;
    }
    return result;
  }
  public static void initItsOrb () {
  }

  // -------------Reserved words collection-----------
  static Hashtable reservedWords = new Hashtable ();

  /**
   * Private, so instances come only from getSqlDialect. Each construction puts every word into the
   * shared static reservedWords table again; the repeated puts overwrite the same keys, so the
   * table does not grow, but it stays empty until the first dialect is built.
   */
  private MakeSqlDialect () {
    // Standard SQL92 reserved words
    addReservedWord ("ALL");
    addReservedWord ("AND");
    addReservedWord ("AVG");
    addReservedWord ("AS");
    addReservedWord ("ASC");
    addReservedWord ("BETWEEN");
    addReservedWord ("BINARY");
    addReservedWord ("BIT");
    addReservedWord ("BOTH");
    addReservedWord ("BY");
    addReservedWord ("CASE");
    addReservedWord ("CHAR");
    addReservedWord ("CHAR_LENGTH");
    addReservedWord ("CHARACTER");
    addReservedWord ("CHARACTER_LENGTH");
    addReservedWord ("COUNT");
    addReservedWord ("CREATE");
    addReservedWord ("CURRENT_DATE");
    addReservedWord ("CURRENT_TIME");
    addReservedWord ("CURRENT_TIMESTAMP");
    addReservedWord ("DATE");
    addReservedWord ("DEC");
    addReservedWord ("DECIMAL");
    addReservedWord ("DEFAULT");
    addReservedWord ("DELETE");
    addReservedWord ("DESC");
    addReservedWord ("DISTINCT");
    addReservedWord ("DOUBLE");
    addReservedWord ("DROP");
    addReservedWord ("ELSE");
    addReservedWord ("END");
    addReservedWord ("ESCAPE");
    addReservedWord ("FALSE");
    addReservedWord ("FLOAT");
    addReservedWord ("FOR");
    addReservedWord ("FROM");
    addReservedWord ("GROUP");
    addReservedWord ("HAVING");
    addReservedWord ("IN");
    addReservedWord ("INDEX");
    addReservedWord ("INSERT");
    addReservedWord ("INT");
    addReservedWord ("INTEGER");
    addReservedWord ("INTO");
    addReservedWord ("IS");
    addReservedWord ("KEY");
    addReservedWord ("LEADING");
    addReservedWord ("NOT");
    addReservedWord ("NUMERIC");
    addReservedWord ("LIKE");
    addReservedWord ("LOWER");
    addReservedWord ("MAX");
    addReservedWord ("MIN");
    addReservedWord ("NULL");
    addReservedWord ("ON");
    addReservedWord ("OR");
    addReservedWord ("ORDER");
    addReservedWord ("POSITION");
    addReservedWord ("PRECISION");
    addReservedWord ("PRIMARY");
    addReservedWord ("REAL");
    addReservedWord ("SELECT");
    addReservedWord ("SET");
    addReservedWord ("SMALLINT");
    addReservedWord ("SUBSTRING");
    addReservedWord ("SUM");
    addReservedWord ("TABLE");
    addReservedWord ("THEN");
    addReservedWord ("TIME");
    addReservedWord ("TIMESTAMP");
    addReservedWord ("TRAILING");
    addReservedWord ("TRIM");
    addReservedWord ("TRUE");
    addReservedWord ("UNIQUE");
    addReservedWord ("UNKNOWN");
    addReservedWord ("UPDATE");
    addReservedWord ("UPPER");
    addReservedWord ("VALUES");
    addReservedWord ("VARCHAR");
    addReservedWord ("VARYING");
    addReservedWord ("WHEN");
    addReservedWord ("WHERE");

    addReservedWord ("ALTER");
    addReservedWord ("ADD");
    addReservedWord ("CONSTRAINT");
    addReservedWord ("COLUMN");
    addReservedWord ("RESTRICT");
    addReservedWord ("CASCADE");

    addReservedWord ("CROSS");
    addReservedWord ("JOIN");
    addReservedWord ("LEFT");
    addReservedWord ("RIGHT");

    addReservedWord ("FULL");
    addReservedWord ("INNER");
    addReservedWord ("OUTER");
    addReservedWord ("UNION");

    addReservedWord ("NATURAL");
    addReservedWord ("USING");

    addReservedWord ("LOCK");
    addReservedWord ("CAST");

    addReservedWord ("DAY");
    addReservedWord ("EXTRACT");
    addReservedWord ("HOUR");
    addReservedWord ("MINUTE");
    addReservedWord ("MONTH");
    addReservedWord ("SECOND");
    addReservedWord ("TIMEZONEHOUR");
    addReservedWord ("TIMEZONEMINUTE");
    addReservedWord ("YEAR");

    // keywords is created here so initKeywords can clear it, and these style defaults stand
    // wherever the metadata checks set nothing.
    keywords = new Hashtable ();
    identifierStyle = 1;
    quotedIdentifierStyle = 0;
  }

  /**
   * Static and shared by all instances; the values are empty strings because only key presence is
   * tested.
   */
  private static void addReservedWord (String wordStr) {
    reservedWords.put (wordStr,"");
  }

}
