/*
 * Describes one SQL column reference: its expression text, its name or alias, its owning
 * SqlTableInfo, a calculated flag, and an optional function name with a DISTINCT flag. toString
 * rebuilds the column's SQL text. When a function is set, the expression is wrapped in it. equals
 * compares expression, name, table and the calculated flag.
 */
package com.borland.jdbcx.common;

public class SqlColumnInfo
{
   String function, columnExpression, columnName;
   boolean distinct;
   SqlTableInfo sqlTableInfo;
   boolean calculated;

   public String paramString()
   {
      String s = new StringBuffer( "Expression=")
         .append( this.getColumnExpression())
         .append( " ColumnName=")
         .append( this.getColumnName())
         .append( " Function=")
         .append( this.getFunction())
         .append( " isCalculated=")
         .append( this.isCalculatedField()).toString();
      return s;
   }

   public boolean equals( Object o)
   {
      boolean b = false;
      if( o instanceof SqlColumnInfo)
      {
         SqlColumnInfo col = (SqlColumnInfo) o;
         // function and distinct are not compared, so "COUNT" and "SUM" over the same expression
         // are equal when name, table and flag match. The other column's expression and table must
         // be non-null.
         b = col.getColumnExpression().equals( this.getColumnExpression()) &&
            col.getSqlTableInfo().equals( this.getSqlTableInfo()) &&
            col.getColumnName().equals( this.getColumnName()) &&
            col.isCalculatedField() == this.isCalculatedField();
      }
      return b;
   }

   public SqlColumnInfo( String function, String columnExpression,
      boolean distinct, SqlTableInfo sqlTableInfo,
      String columnAlias)
   {
      this.function = function;
      this.columnExpression = columnExpression;
      this.distinct = distinct;
      this.sqlTableInfo = sqlTableInfo;
      this.columnName = columnAlias;
      // This form always marks the column calculated. It stores function, expression and alias
      // exactly as given, without the null-to-empty defaults of the other constructor.
      this.calculated = true;
   }

   public SqlColumnInfo( String columnExpression, String columnName,
      SqlTableInfo sqlTableInfo, boolean calculated)
   {
      // Nulls become "" so that equals and toString can call String methods. function starts
      // empty, which makes toString return the bare expression.
      this.columnExpression = columnExpression == null ? "" : columnExpression;
      this.columnName = columnName == null ? "" : columnName;
      this.sqlTableInfo = sqlTableInfo;
      this.calculated = calculated;
      this.distinct = false;
      this.function = "";
   }



   public String toString()
   {
      String returnColumnExpression = null;
      // For example, function "COUNT" with distinct and expression "id" gives "COUNT( DISTINCT
      // id)". Without distinct, "SUM" and "amt" give "SUM(amt)".
      if( function.length() > 0)
      {
         returnColumnExpression = function + "(";
         if( distinct)
         {
            returnColumnExpression += " DISTINCT ";
         }
         returnColumnExpression += columnExpression + ")";
      }
      else
      {
         returnColumnExpression = getColumnExpression();
      }
      return returnColumnExpression;
   }

   public String getFunction()
   {
      return function;
   }

   public boolean isDistinct()
   {
      return distinct;
   }

   public boolean isCalculatedField()
   {
      return calculated;
   }

   public SqlTableInfo getSqlTableInfo()
   {
      return sqlTableInfo;
   }

   public String getColumnName()
   {
      return columnName;
   }

   public String getColumnExpression()
   {
      return columnExpression;
   }
}
