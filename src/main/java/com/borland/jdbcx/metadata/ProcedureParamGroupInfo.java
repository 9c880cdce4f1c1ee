/*
 * Groups the parameters of one procedure under a localized label and takes its database from that
 * procedure.
 */
package com.borland.jdbcx.metadata;

public class ProcedureParamGroupInfo implements GetDatabase {
  private ProcedureInfo procedure;

  public ProcedureInfo getProcedure() {
    return procedure;
  }

  public String toString() {
    return Res.parametersText;
  }

  public DatabaseInfo getDatabaseInfo() {
    return procedure.getDatabaseInfo();
  }

  public ProcedureParamGroupInfo(ProcedureInfo procedure) {
    this.procedure = procedure;
  }
}
