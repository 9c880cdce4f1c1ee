/*
 * Holds one procedure parameter's name, parameter-type text, numeric SQL type, native type,
 * length, precision and scale, all filled in by setters after construction. The owning procedure
 * supplies the database. The fields are package-visible, so code in this package may also read or
 * set them directly.
 */
package com.borland.jdbcx.metadata;

public class ProcedureParameterInfo implements GetDatabase {
  ProcedureInfo procedure;
  short scale;
  int length;
  int precision;
  int sqlType;
  /**
   * The string fields start empty rather than null, so toString returns text before any setter
   * runs.
   */
  String nativeType = "";
  String parameterType = "";
  String name = "";

  public String toString() {
    return getName();
  }

  public ProcedureInfo getProcedureInfo() {
    return procedure;
  }

  public void setScale(short scale) {
    this.scale = scale;
  }

  public short getScale() {
    return scale;
  }

  public void setLength(int length) {
    this.length = length;
  }

  public int getLength() {
    return length;
  }

  public void setPrecision(int precision) {
    this.precision = precision;
  }

  public int getPrecision() {
    return precision;
  }

  public void setSqlType(int sqlType) {
    this.sqlType = sqlType;
  }

  public int getSqlType() {
    return sqlType;
  }

  public void setNativeType(String nativeType) {
    this.nativeType = nativeType;
  }

  public String getNativeType() {
    return nativeType;
  }

  public void setParameterType(String parameterType) {
    this.parameterType = parameterType;
  }

  public String getParameterType() {
    return parameterType;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  /**
   * Throws NullPointerException if the parameter was constructed with a null procedure.
   */
  public DatabaseInfo getDatabaseInfo() {
    return procedure.getDatabaseInfo();
  }

  public ProcedureParameterInfo(ProcedureInfo procedure) {
    this.procedure = procedure;
  }
}
