/*
 * Shows the properties of one index in a headerless JTable. activate casts the node to IndexInfo,
 * and setIndexInfo builds a new IndexViewerModel for it. Each model swap is followed by a bold
 * renderer on the label column and a fit of the column widths.
 */
package com.borland.jdbcx.dbviewers;

import com.borland.jdbcx.metadata.IndexInfo;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * A viewer for a single index info
 */
public class IndexViewer extends JScrollPane implements Viewer {

  /**
   * Reused across activations; only its model is replaced.
   */
  JTable table = new JTable();

  private void initLayout() throws Exception {
    this.getViewport().add(table, null);
    this.setMinimumSize(new Dimension(0, 0));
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
    setIndexInfo((IndexInfo)activeNode);
  }

  public String getTabText() {
    return Res.propertiesTabText;
  }

  public void setIndexInfo(IndexInfo indexInfo) {
    IndexViewerModel model = new IndexViewerModel(indexInfo);
    table.setModel(model);
    // This must come after setModel, which, with JTable's default auto-created columns, rebuilds
    // the column model and would drop a renderer set earlier.
    table.getColumnModel().getColumn(0).
        setCellRenderer(new BoldCellRenderer(table));
    table.sizeColumnsToFit( -1);
  }

  public IndexViewer() {
    try {
      initLayout();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
