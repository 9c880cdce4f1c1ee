/*
 * Wraps a JdbTable in a scroll pane and, whenever the grid's column selection changes, hands the
 * grid, its data set and the selected column's name to a BlobViewer. The constructor stores the
 * viewer before initListeners registers this object on the grid's column model. A null viewer
 * makes selection events do nothing. setDataSet detaches the listener while the data set is
 * swapped and reattaches it afterwards, even if the swap throws.
 */
package com.borland.jdbcx.dbviewers;

import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.dataset.DataSet;
import com.borland.jdbcx.blobviewer.BlobViewer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

/**
 * TableScrollPane with selection listener. When selection changed show in BlobViewer
 * dataset and blob column
 */
public class GridWithBlobViewer extends TableScrollPane
    implements TableColumnModelListener {

  /**
   * Reused for every data set; only its data set is replaced.
   */
  JdbTable grid = new JdbTable();
  BlobViewer blobViewer = null;
  boolean suppressEvents = false;

  void handleMouseClick(MouseEvent e) {

  }

  private void initListeners() {
    addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        handleMouseClick(e);
      }
    });

    getViewport().add(grid);
    // Column-model events reach columnSelectionChanged only through this registration.
    grid.getColumnModel().addColumnModelListener(this);
  }

  public void columnSelectionChanged(ListSelectionEvent e) {
    if (blobViewer == null) {
      return;
    }
    int column = grid.getSelectedColumn();
    // A value of -1 means no column is selected, and the blob viewer is then left as it was.
    if (column != -1) {
      String colName = grid.getColumnName(column);
      blobViewer.setGridDataAndCol(grid, grid.getDataSet(), colName);
    }
  }

  public void columnMarginChanged(ChangeEvent e) {}

  public void columnMoved(TableColumnModelEvent e) {}

  public void columnRemoved(TableColumnModelEvent e) {}

  public void columnAdded(TableColumnModelEvent e) {}

  public void setDataSet(DataSet ds) {
    try {
      // Removing the listener first keeps selection events fired while the data set is replaced
      // from reaching the blob viewer; the finally block restores it even on failure.
      grid.getColumnModel().removeColumnModelListener(this);
      grid.setDataSet(ds);
    }
    finally {
      grid.getColumnModel().addColumnModelListener(this);
    }
  }

  public GridWithBlobViewer(BlobViewer _blobViewer) {
    blobViewer = _blobViewer;
    initListeners();
  }
}
