// Stand-in for the missing com.borland.dbswing library, written from this program's calls.
package com.borland.dbswing;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;
import java.awt.Rectangle;
import java.util.Arrays;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

/**
 * A grid over a DataSet: a row per data set row and a column per visible (not hidden) data set
 * column, headed by its caption. The selected row and the data set's current row follow each
 * other; cell edits are written to the data set, and only while it is editable.
 */
public class JdbTable extends JTable {
  private final Model model = new Model();
  private DataSet dataSet;
  /** The data set columns shown, in data set order, and their ordinals. */
  private Column[] shown = new Column[0];
  private int[] ordinals = new int[0];
  /** The row count the table was last told of. */
  private int rows;
  /** True while the selection is set from the data set, so that it is not sent back to it. */
  private boolean syncing;
  private final DataSetWatcher watcher = new DataSetWatcher(this::showCurrentRow, this::dataChanged);

  public JdbTable() {
    setModel(model);
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // an edit in progress is written when another component, such as a tool bar button, takes the focus
    putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    getSelectionModel().addListSelectionListener(e -> {
      int row = getSelectedRow();
      if (!syncing && dataSet != null && dataSet.isOpen() && row >= 0 && row != dataSet.getRow())
        dataSet.goToRow(row);
    });
  }

  public DataSet getDataSet() {
    return dataSet;
  }

  /** Shows dataSet, opening it when it is closed; null leaves the grid empty. */
  public void setDataSet(DataSet dataSet) {
    if (isEditing())
      removeEditor();
    if (dataSet != null && !dataSet.isOpen())
      dataSet.open();
    this.dataSet = dataSet;
    watcher.watch(dataSet);
    shown = null;
    dataChanged();
  }

  /** Rebuilds the columns when other ones are to be shown, else tells the table of new rows or values. */
  private void dataChanged() {
    int count = dataSet == null ? 0 : dataSet.getColumnCount(), n = 0;
    Column[] visible = new Column[count];
    int[] at = new int[count];
    for (int i = 0; i < count; i++)
      if (!dataSet.getColumn(i).isHidden()) {
        visible[n] = dataSet.getColumn(i);
        at[n++] = i;
      }
    visible = Arrays.copyOf(visible, n);
    int rowCount = model.getRowCount();
    if (!Arrays.equals(visible, shown)) {
      shown = visible;
      ordinals = Arrays.copyOf(at, n);
      rows = rowCount;
      model.fireTableStructureChanged();
      for (int i = 0; i < n; i++)
        getColumnModel().getColumn(i).setPreferredWidth(shown[i].getWidth());
    }
    else if (rowCount != rows) {
      rows = rowCount;
      model.fireTableDataChanged();
    }
    else if (rows > 0)
      model.fireTableRowsUpdated(0, rows - 1);
    showCurrentRow();
  }

  /** Selects the data set's current row and scrolls it into view, keeping the horizontal position. */
  private void showCurrentRow() {
    syncing = true;
    try {
      if (dataSet != null && dataSet.isOpen() && dataSet.inBounds()) {
        int row = dataSet.getRow();
        if (getSelectedRow() != row)
          setRowSelectionInterval(row, row);
        Rectangle cell = getCellRect(row, 0, true), view = getVisibleRect();
        scrollRectToVisible(new Rectangle(view.x, cell.y, Math.max(view.width, 1), cell.height));
      }
      else
        clearSelection();
    }
    finally {
      syncing = false;
    }
  }

  /** Reads and writes the rows of the data set; column indexes are those of the shown columns. */
  private class Model extends AbstractTableModel {
    public int getRowCount() {
      return dataSet != null && dataSet.isOpen() ? dataSet.getRowCount() : 0;
    }

    public int getColumnCount() {
      return shown.length;
    }

    public String getColumnName(int column) {
      return shown[column].getCaption();
    }

    public Class<?> getColumnClass(int column) {
      switch (shown[column].getDataType()) {
        case Variant.STRING:
          return String.class;
        case Variant.INT:
          return Integer.class;
        case Variant.BOOLEAN:
          return Boolean.class;
        default:
          return Object.class;
      }
    }

    /** Binary values are not edited as text. */
    public boolean isCellEditable(int row, int column) {
      return dataSet.isEditable() && shown[column].getDataType() != Variant.BINARY;
    }

    public Object getValueAt(int row, int column) {
      return row < getRowCount() ? dataSet.getValueAt(row, ordinals[column]) : null;
    }

    /** Writes a changed value to that row; an editor's text equal to the old value changes nothing. */
    public void setValueAt(Object value, int row, int column) {
      try {
        if (row != dataSet.getRow())
          dataSet.goToRow(row);
        Object old = dataSet.getObject(ordinals[column]);
        if (old == null ? value != null && !"".equals(value) : !old.equals(value) && !old.toString().equals(value))
          dataSet.setObject(ordinals[column], value);
      }
      catch (RuntimeException e) {
        DBExceptionHandler.handleException(dataSet, JdbTable.this, e, true);
      }
    }
  }
}
