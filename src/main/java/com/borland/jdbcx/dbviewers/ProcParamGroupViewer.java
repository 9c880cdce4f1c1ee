/*
 * Lists every parameter of the procedure behind a parameter-group node in a JTable with a visible
 * header. activate casts the node to ProcedureParamGroupInfo, takes its ProcedureInfo and installs
 * a new ProcProcParamGroupViewerModel, whose getColumnName supplies the header titles.
 */
package com.borland.jdbcx.dbviewers;

import com.borland.jdbcx.metadata.ProcedureInfo;
import com.borland.jdbcx.metadata.ProcedureParamGroupInfo;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * A viewer for the parameters of a procedure
 */
public class ProcParamGroupViewer extends JScrollPane implements Viewer {

  JTable table = new JTable();

  private void initLayout() throws Exception {
    // Puts the table header above the scrolling area so that the model's column names are visible.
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
    showProcedure(((ProcedureParamGroupInfo)activeNode).getProcedure());
  }

  public String getTabText() {
    return Res.groupTabText;
  }

  private void showProcedure(ProcedureInfo procedureInfo) {
    ProcParamGroupViewerModel model = new ProcParamGroupViewerModel(
        procedureInfo);
    table.setModel(model);
  }

  public ProcParamGroupViewer() {
    try {
      initLayout();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
