/*
 * Lists the names of all indexes of the table behind an index-group node, in a headerless
 * one-column JTable. activate casts the node to IndexGroupInfo, fetches its table's indexes and
 * installs a fresh IndexGroupViewerModel each time. closing and endEdit do nothing.
 */
package com.borland.jdbcx.dbviewers;

import com.borland.jdbcx.metadata.IndexGroupInfo;
import com.borland.jdbcx.metadata.IndexInfo;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * A viewer for a group of index infos
 */
public class IndexGroupViewer extends JScrollPane implements Viewer {

  JTable table = new JTable();

  private void initLayout() throws Exception {
    this.getViewport().add(table, null);
    this.setMinimumSize(new Dimension(0, 0));
    // No header row is shown, so only the index names appear.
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
    showIndexes(((IndexGroupInfo)activeNode).getTableInfo().getIndexes());
  }

  public String getTabText() {
    return Res.groupTabText;
  }

  private void showIndexes(IndexInfo[] indexes) {
    IndexGroupViewerModel model = new IndexGroupViewerModel(indexes);
    table.setModel(model);
    // Passing -1 marks no column as the cause of the resize, so the widths are spread to fill the
    // table.
    table.sizeColumnsToFit( -1);
  }

  public IndexGroupViewer() {
    try {
      initLayout();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
