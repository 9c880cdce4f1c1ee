/*
 * Lists the procedures of a procedure-group node in a two-column JTable with a header. activate
 * casts the node to ProcedureGroupInfo and installs a new ProcedureGroupViewerModel. Column widths
 * are left to the table's own resize mode.
 */
package com.borland.jdbcx.dbviewers;

import com.borland.jdbcx.metadata.ProcedureGroupInfo;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * A viewer for a group of procedures
 */
public class ProcedureGroupViewer extends JScrollPane implements Viewer {

  JTable table = new JTable();

  private void initLayout() throws Exception {
    // Shows the model's column titles, name and result type, above the rows.
    this.setColumnHeaderView(table.getTableHeader());
    this.getViewport().add(table, null);
    this.setMinimumSize(new Dimension(0, 0));
  }

  public void closing() {

  }

  public void endEdit() {

  }

  public JComponent getComponent() {
    return this;
  }

  public void activate(Object activeNode) {
    showGroup((ProcedureGroupInfo)activeNode);
  }

  public String getTabText() {
    return Res.groupTabText;
  }

  private void showGroup(ProcedureGroupInfo procedureGroup) {
    ProcedureGroupViewerModel model = new ProcedureGroupViewerModel(procedureGroup);
    table.setModel(model);
  }

  public ProcedureGroupViewer() {
    try {
      initLayout();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
