/*
 * Shows the catalog, schema, name and remarks of one procedure as a label-value JTable. activate
 * casts the node to ProcedureInfo, installs a new ProcedureViewerModel and then fits the column
 * widths to the table.
 */
package com.borland.jdbcx.dbviewers;

import com.borland.jdbcx.metadata.ProcedureInfo;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * A viewer for a single procedure
 */
public class ProcedureViewer extends JScrollPane implements Viewer {

  JTable table = new JTable();

  private void initLayout() throws Exception {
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
    showProcedure((ProcedureInfo)activeNode);
  }

  public String getTabText() {
    return Res.propertiesTabText;
  }

  private void showProcedure(ProcedureInfo procedureInfo) {
    ProcedureViewerModel model = new ProcedureViewerModel(
        procedureInfo);
    table.setModel(model);
    // Passing -1 marks no column as the cause of the resize, so the width is spread across both
    // columns.
    table.sizeColumnsToFit( -1);
  }

  public ProcedureViewer() {
    try {
      initLayout();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
