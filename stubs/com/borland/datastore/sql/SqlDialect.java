// Stand-in for the missing com.borland.datastore.sql library, written from this program's calls.
package com.borland.datastore.sql;

/** How a database spells identifiers. Style codes: 1 default, 2 lower case, 3 upper case, 4 mixed case. */
public interface SqlDialect {
  int getQuotedIdentifierStyle();

  int getIdentifierStyle();

  /** Alternative spellings of SQL function names, or null. */
  String[][] getAlternativeKeywords();

  /** True when the name can be written without quotes. */
  boolean isValidIdentifier(String identifier);
}
