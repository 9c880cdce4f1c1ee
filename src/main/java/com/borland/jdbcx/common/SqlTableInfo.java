/*
 * Identifies a table in SQL text by table, schema, catalog and range name. Every part is stored as
 * "" instead of null. It can be built from a metadata TableInfo, and equals also accepts a
 * TableInfo by converting it first.
 */
package com.borland.jdbcx.common;

import com.borland.jdbcx.metadata.TableInfo;

public class SqlTableInfo
{
   private String table;
   private String catalog;
   private String schema;
   private String range;

   public boolean equalsIgnoreRange( SqlTableInfo tableInfo)
   {

      // Null parts cannot occur here because the constructor stores "" for them. The argument
      // itself must be non-null.
      return tableInfo.getTable().equals( this.getTable()) &&
         tableInfo.getCatalog().equals( this.getCatalog()) &&
         tableInfo.getSchema().equals( this.getSchema());

   }

   public boolean equals( Object o)
   {
      boolean ok = false;
      if( o instanceof SqlTableInfo)
      {
         SqlTableInfo tableInfo = (SqlTableInfo) o;
         ok = equalsIgnoreRange( tableInfo) &&
            tableInfo.getRange().equals( this.getRange());
      }
      else if( o instanceof TableInfo)
      {
         // The converted object has an empty range, so a TableInfo equals only a SqlTableInfo
         // whose range is also "".
         TableInfo ti = (TableInfo) o;
         SqlTableInfo st = new SqlTableInfo( ti);
         ok = equals( st);
      }
      return ok;
   }

   public int hashCode()
   {
      // Hashes the same four parts that equals compares, so two equal SqlTableInfo objects hash
      // alike.
      return java.util.Objects.hash( table, catalog, schema, range);
   }

   public void setRange( String range)
   {
      this.range = range;
   }

   public String getRange()
   {
      return range;
   }

   public String getSchema()
   {
      return schema;
   }

   public String getCatalog()
   {
      return catalog;
   }

   public String getTable()
   {
      return table;
   }

   /**
    * When includeCatalog is false, the null catalog is stored as "", so the result matches only
    * tables whose catalog is empty.
    */
   public SqlTableInfo( TableInfo tableInfo, boolean includeCatalog)
   {
      this( tableInfo.getTableName(), tableInfo.getSchema(),
         (includeCatalog ? tableInfo.getCatalog() : null), null);
   }

   public SqlTableInfo( TableInfo tableInfo)
   {
      this( tableInfo.getTableName(), tableInfo.getSchema(),
         tableInfo.getCatalog(), null);
   }

   public SqlTableInfo( String table, String schema, String catalog,
      String range)
   {
      this.table = (table == null) ? "" : table;
      this.catalog = (catalog == null) ? "" : catalog;
      this.schema = (schema == null) ? "" : schema;
      this.range = (range == null) ? "" : range;
   }
}
