/*
 * Shows the primary key of a primary-key group node as a single headerless cell. activate casts
 * the node to PrimaryKeyGroup and installs a new PrimaryKeyGroupViewerModel, which supplies that
 * key's name, then fits the column width to the table.
 */
package com.borland.jdbcx.dbviewers;

import com.borland.jdbcx.metadata.PrimaryKeyGroup;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Viewer of group of primary keys
 */
public class PrimaryKeyGroupViewer extends JScrollPane implements Viewer {

  /**
   * Reused across activations; only its model is replaced.
   */
  JTable table = new JTable();

  private void initLayout() throws Exception {
    this.getViewport().add(table, null);
    this.setMinimumSize(new Dimension(0, 0));
    // The header is hidden because the single cell needs no column title.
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
    showGroup((PrimaryKeyGroup)activeNode);
  }

  public String getTabText() {
    return Res.groupTabText;
  }

  private void showGroup(PrimaryKeyGroup group) {
    PrimaryKeyGroupViewerModel model = new PrimaryKeyGroupViewerModel(group);
    table.setModel(model);
    table.sizeColumnsToFit( -1);
  }

  public PrimaryKeyGroupViewer() {
    try {
      initLayout();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
