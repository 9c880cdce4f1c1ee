/*
 * Pairs a parameter name with column details passed unchanged to SqlColumnInfo; the name is set
 * only by the constructor and has no setter.
 */
package com.borland.jdbcx.common;

/**
 * Column information plus the name of a parameter
 */
 public class ParameterInfo extends SqlColumnInfo {
   String parameterName;

   public String getParameterName () {
     return this.parameterName;
   }
   public ParameterInfo (String parameterName, String columnName, String columnExpression,
                         SqlTableInfo sqlTableInfo, boolean isAggregate) {
     super (columnName, columnExpression, sqlTableInfo, isAggregate);
     this.parameterName = parameterName;
   }
 }
