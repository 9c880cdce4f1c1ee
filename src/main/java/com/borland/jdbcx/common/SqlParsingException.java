/*
 * Checked exception for SQL parse errors that carries the statement text and the line and column
 * given by the thrower, alongside the message.
 */
package com.borland.jdbcx.common;

public class SqlParsingException
   extends Exception
{
   String sqlStatement;
   int line;
   int column;

   public int getCol()
   {
      return column;
   }

   public int getLine()
   {
      return line;
   }

   public String getSqlStatement()
   {
      return sqlStatement;
   }

   public SqlParsingException( String message, String sqlStatement, int line,
      int column)
   {
      super( message);
      this.sqlStatement = sqlStatement;
      this.line = line;
      this.column = column;
   }

}
