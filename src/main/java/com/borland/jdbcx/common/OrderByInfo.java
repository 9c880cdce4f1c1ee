/*
 * Adds an ascending flag, settable after construction, to the column name and table alias passed
 * to GroupByInfo, describing one order-by entry.
 */
package com.borland.jdbcx.common;

/**
 * GroupByInfo plus ascending information for order by clause
 */
 public class OrderByInfo extends GroupByInfo {
   private boolean ascending;
   public void setAscending (boolean ascending) {
     this.ascending = ascending;
   }
   public boolean getAscending () {
     return this.ascending;
   }
   public OrderByInfo (String columnName, String tableAlias, boolean ascending) {
     super (columnName, tableAlias);
     this.ascending = ascending;
   }
 }
