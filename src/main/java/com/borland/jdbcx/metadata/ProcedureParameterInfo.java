package com.borland.jdbcx.metadata;

public class ProcedureParameterInfo implements GetDatabase {
  ProcedureInfo procedure;
  short scale;
  int length;
  int precision;
  int sqlType;
  String nativeType = "";
  String parameterType = "";
  String name = "";

  public String toString() {
    return getName();
  }

  public ProcedureInfo getProcedureInfo() {
    return procedure;
  }

  public void setScale(short paramShort) {
    scale = paramShort;
  }

  public short getScale() {
    return scale;
  }

  public void setLength(int paramInt) {
    length = paramInt;
  }

  public int getLength() {
    return length;
  }

  public void setPrecision(int paramInt) {
    precision = paramInt;
  }

  public int getPrecision() {
    return precision;
  }

  public void setSqlType(int paramInt) {
    sqlType = paramInt;
  }

  public int getSqlType() {
    return sqlType;
  }

  public void setNativeType(String paramString) {
    nativeType = paramString;
  }

  public String getNativeType() {
    return nativeType;
  }

  public void setParameterType(String paramString) {
    parameterType = paramString;
  }

  public String getParameterType() {
    return parameterType;
  }

  public void setName(String paramString) {
    name = paramString;
  }

  public String getName() {
    return name;
  }

  public DatabaseInfo getDatabaseInfo() {
    return procedure.getDatabaseInfo();
  }

  public ProcedureParameterInfo(ProcedureInfo paramProcedureInfo) {
    procedure = paramProcedureInfo;
  }
}
