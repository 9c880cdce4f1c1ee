// Stand-in for the missing library class com.borland.dx.dataset.DataSet, written from this program's calls.
package com.borland.dx.dataset;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A cursor over the rows of a StorageDataSet (itself, or the one a DataSetView shows). Ordinals
 * count every column, hidden ones too. A new or changed row stays pending until post(), which
 * moving to another row does first; cancel() drops it. Listener lists are iterated over a
 * snapshot, so listeners may remove themselves while being told.
 */
public abstract class DataSet {
  boolean open;
  /** Index of the current row; outside 0..rowCount-1 when there is none. */
  int current = -1;
  /** The row with a pending insert or edit, or null; saved holds its values from before the edit. */
  StorageDataSet.Row editRow;
  boolean inserting;
  Object[] saved;
  boolean editable = true;
  SortDescriptor sort;
  final List<NavigationListener> navigationListeners = new CopyOnWriteArrayList<>();
  final List<EditAdapter> editListeners = new CopyOnWriteArrayList<>();
  final List<OpenAdapter> openListeners = new CopyOnWriteArrayList<>();
  final List<ChangeListener> dataChangeListeners = new CopyOnWriteArrayList<>();

  /** The data set that holds the rows and columns. */
  abstract StorageDataSet storage();

  List<StorageDataSet.Row> rows() {
    return storage().rows;
  }

  // open / close

  public boolean isOpen() {
    return open;
  }

  /** Opens the data set on the first row; does nothing when it is open already. */
  public void open() {
    if (!open) {
      open = true;
      current = rows().isEmpty() ? -1 : 0;
      fireNavigated();
      fireDataChanged();
    }
  }

  /** Drops a pending insert or edit and tells the open listeners. */
  public void close() {
    if (open) {
      cancel();
      open = false;
      for (OpenAdapter l : openListeners) {
        l.closing(this);
      }
      fireDataChanged();
    }
  }

  // columns

  /** Number of columns, hidden ones included. */
  public int getColumnCount() {
    return storage().columns.length;
  }

  public Column getColumn(int ordinal) {
    return storage().columns[ordinal];
  }

  /** The column with that name, or null. */
  public Column getColumn(String name) {
    int ordinal = indexOf(name);
    return ordinal < 0 ? null : getColumn(ordinal);
  }

  int ordinal(String name) {
    int ordinal = indexOf(name);
    if (ordinal < 0) {
      throw new DataSetException("No column named " + name);
    }
    return ordinal;
  }

  /** The ordinal of the column with that name, or -1. */
  private int indexOf(String name) {
    Column[] columns = storage().columns;
    for (int i = 0; i < columns.length; i++) {
      if (name.equals(columns[i].getColumnName())) {
        return i;
      }
    }
    return -1;
  }

  // navigation

  public int getRowCount() {
    return rows().size();
  }

  /** Index of the current row (0-based). */
  public int getRow() {
    return current;
  }

  public boolean inBounds() {
    return current >= 0 && current < rows().size();
  }

  public boolean atFirst() {
    return current <= 0;
  }

  public boolean atLast() {
    return current >= rows().size() - 1;
  }

  /** Posts a pending change, then makes row index current. */
  void go(int index) {
    post();
    if (index != current) {
      current = index;
      fireNavigated();
    }
  }

  public void first() {
    go(rows().isEmpty() ? -1 : 0);
  }

  public void last() {
    go(rows().size() - 1);
  }

  /** False at the last row, which leaves no current row (inBounds() is then false). */
  public boolean next() {
    boolean moved = current + 1 < rows().size();
    go(moved ? current + 1 : rows().size());
    return moved;
  }

  public boolean prior() {
    if (current <= 0) {
      return false;
    }
    go(Math.min(current, rows().size()) - 1);
    return true;
  }

  public void goToRow(int row) {
    if (row < 0 || row >= rows().size()) {
      throw new DataSetException("No row " + row);
    }
    go(row);
  }

  /** Id of the current row, valid until the row is deleted. */
  public long getInternalRow() {
    return row().id;
  }

  public void goToInternalRow(long id) {
    List<StorageDataSet.Row> rows = rows();
    for (int i = 0; i < rows.size(); i++) {
      if (rows.get(i).id == id) {
        go(i);
        return;
      }
    }
    throw new DataSetException("No row with id " + id);
  }

  public void setSort(SortDescriptor sort) {
    this.sort = sort;
  }

  public SortDescriptor getSort() {
    return sort;
  }

  // reading

  StorageDataSet.Row row() {
    if (!inBounds()) {
      throw new DataSetException("No current row");
    }
    return rows().get(current);
  }

  /** Value of a column in any row, by row index. */
  public Object getValueAt(int row, int ordinal) {
    return rows().get(row).values[ordinal];
  }

  public Object getObject(int ordinal) {
    return row().values[ordinal];
  }

  public Object getObject(String columnName) {
    return getObject(ordinal(columnName));
  }

  public String getString(int ordinal) {
    Object value = getObject(ordinal);
    return value == null ? null : value.toString();
  }

  public String getString(String columnName) {
    return getString(ordinal(columnName));
  }

  /** 0 for a null cell. */
  public int getInt(String columnName) {
    Object value = getObject(columnName);
    return value == null ? 0 : value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString().trim());
  }

  public boolean isNull(String columnName) {
    return getObject(columnName) == null;
  }

  /** Copies the value into variant: the column's type, or Variant.NULL_TYPE for a null cell. */
  public void getVariant(int ordinal, Variant variant) {
    variant.value = getObject(ordinal);
    variant.type = variant.value == null ? Variant.NULL_TYPE : getColumn(ordinal).getDataType();
  }

  // editing

  public void setEditable(boolean editable) {
    this.editable = editable;
  }

  /** False when setEditable(false) or setReadOnly(true) was called, or a query cannot be saved. */
  public boolean isEditable() {
    return editable && !storage().readOnly;
  }

  void checkEditable() {
    if (!isEditable()) {
      throw new DataSetException("The data set is read-only");
    }
  }

  /**
   * Sets a column of the current row, converting the value to the column type, and tells the
   * column's listeners (validate before, changed after).
   */
  public void setObject(int ordinal, Object value) {
    checkEditable();
    StorageDataSet.Row row = row();
    Column column = getColumn(ordinal);
    Variant variant = new Variant();
    variant.value = column.convert(value);
    variant.type = variant.value == null ? Variant.NULL_TYPE : column.getDataType();
    for (ColumnChangeListener l : column.listeners) {
      try {
        l.validate(this, column, variant);
      }
      catch (DataSetException e) {
        throw e;
      }
      catch (Exception e) {
        throw new DataSetException(e.getMessage(), e);
      }
    }
    if (editRow == null) {
      editRow = row;
      saved = row.values.clone();
    }
    row.values[ordinal] = variant.value;
    fireDataChanged();
    for (ColumnChangeListener l : column.listeners) {
      l.changed(this, column, variant);
    }
  }

  public void setObject(String columnName, Object value) {
    setObject(ordinal(columnName), value);
  }

  public void setString(String columnName, String value) {
    setObject(ordinal(columnName), value);
  }

  public void setInt(String columnName, int value) {
    setObject(ordinal(columnName), value);
  }

  public void setVariant(String columnName, Variant value) {
    setObject(ordinal(columnName), value.type == Variant.NULL_TYPE ? null : value.value);
  }

  /**
   * Adds an empty pending row after the current one (before it when before is true) and makes it
   * current.
   */
  public void insertRow(boolean before) {
    checkEditable();
    post();
    List<StorageDataSet.Row> rows = rows();
    int at = inBounds() ? (before ? current : current + 1) : (before ? 0 : rows.size());
    StorageDataSet.Row row = storage().newRow(new Object[getColumnCount()], null);
    rows.add(at, row);
    editRow = row;
    inserting = true;
    current = at;
    for (EditAdapter l : editListeners) {
      l.inserted(this);
    }
    fireNavigated();
    fireDataChanged();
  }

  /** Keeps the pending insert or edit of the current row; the cursor stays on it. */
  public void post() {
    if (editRow == null) {
      return;
    }
    boolean added = inserting;
    editRow = null;
    inserting = false;
    saved = null;
    for (EditAdapter l : editListeners) {
      if (added) {
        l.added(this);
      }
      else {
        l.updated(this);
      }
    }
    fireDataChanged();
  }

  /** Drops the pending insert or edit of the current row. */
  public void cancel() {
    if (editRow == null) {
      return;
    }
    if (inserting) {
      rows().remove(editRow);
      current = Math.min(current, rows().size() - 1);
      fireNavigated();
    }
    else {
      editRow.values = saved;
    }
    editRow = null;
    inserting = false;
    saved = null;
    fireDataChanged();
  }

  /** Deletes the current row; the next one (or the new last one) becomes current. */
  public void deleteRow() {
    checkEditable();
    if (inserting) {
      cancel();
      return;
    }
    StorageDataSet.Row row = row();
    if (editRow != null) {
      row.values = saved;
      editRow = null;
      saved = null;
    }
    rows().remove(current);
    storage().forget(row);
    current = Math.min(current, rows().size() - 1);
    for (EditAdapter l : editListeners) {
      l.deleted(this);
    }
    fireNavigated();
    fireDataChanged();
  }

  public void deleteAllRows() {
    checkEditable();
    cancel();
    for (StorageDataSet.Row row : rows()) {
      storage().forget(row);
    }
    rows().clear();
    current = -1;
    for (EditAdapter l : editListeners) {
      l.deleted(this);
    }
    fireNavigated();
    fireDataChanged();
  }

  /**
   * Moves the current row itself by offset places in the row order (as far as it can go); the
   * cursor stays on it. Returns how many places it moved.
   */
  public int moveRow(int offset) {
    post();
    if (!inBounds()) {
      return 0;
    }
    List<StorageDataSet.Row> rows = rows();
    int to = Math.max(0, Math.min(rows.size() - 1, current + offset));
    int moved = to - current;
    rows.add(to, rows.remove(current));
    current = to;
    fireNavigated();
    fireDataChanged();
    return moved;
  }

  // listeners

  public void addNavigationListener(NavigationListener listener) {
    navigationListeners.add(listener);
  }

  public void removeNavigationListener(NavigationListener listener) {
    navigationListeners.remove(listener);
  }

  public void addEditListener(EditAdapter listener) {
    editListeners.add(listener);
  }

  public void removeEditListener(EditAdapter listener) {
    editListeners.remove(listener);
  }

  public void addOpenListener(OpenAdapter listener) {
    openListeners.add(listener);
  }

  public void removeOpenListener(OpenAdapter listener) {
    openListeners.remove(listener);
  }

  /** Told after any change of columns, rows, values or open state made through this data set. */
  public void addDataChangeListener(ChangeListener listener) {
    dataChangeListeners.add(listener);
  }

  public void removeDataChangeListener(ChangeListener listener) {
    dataChangeListeners.remove(listener);
  }

  void fireNavigated() {
    NavigationEvent e = new NavigationEvent(this);
    for (NavigationListener l : navigationListeners) {
      l.navigated(e);
    }
  }

  void fireDataChanged() {
    ChangeEvent e = new ChangeEvent(this);
    for (ChangeListener l : dataChangeListeners) {
      l.stateChanged(e);
    }
  }
}
