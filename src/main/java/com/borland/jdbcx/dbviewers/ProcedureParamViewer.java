/*
 * Shows the properties of one procedure parameter in a headerless two-column JTable. activate
 * casts the node to ProcedureParameterInfo and installs a new ProcedureParamViewerModel, whose
 * column 0 holds labels and column 1 holds values. closing and endEdit do nothing.
 */
package com.borland.jdbcx.dbviewers;

import com.borland.jdbcx.metadata.ProcedureParameterInfo;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * A viewer for a single procedure parameter
 */
public class ProcedureParamViewer extends JScrollPane implements Viewer {

  JTable table = new JTable();

  private void initLayout() throws Exception {
    this.getViewport().add(table, null);
    this.setMinimumSize(new Dimension(0, 0));
    // The labels sit in the first column, so no header row is needed.
    table.setTableHeader(null);
  }

  public void closing() {

  }

  public void endEdit() {

  }

  public JComponent getComponent() {
    return this;
  }

  public void activate(Object activeNode) {
    showParameter((ProcedureParameterInfo)activeNode);
  }

  public String getTabText() {
    return Res.propertiesTabText;
  }

  private void showParameter(ProcedureParameterInfo parameterInfo) {
    ProcedureParamViewerModel model = new ProcedureParamViewerModel(
        parameterInfo);
    table.setModel(model);
  }

  public ProcedureParamViewer() {
    try {
      initLayout();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

}
