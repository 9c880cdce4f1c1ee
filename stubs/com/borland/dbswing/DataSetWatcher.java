// Stand-in for the missing com.borland.dbswing library, written from this program's calls.
package com.borland.dbswing;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Tells a data-aware component of its data set's navigation and data changes. */
class DataSetWatcher implements NavigationListener, ChangeListener {
  private final Runnable onNavigated;
  private final Runnable onChanged;
  private DataSet dataSet;

  DataSetWatcher(Runnable onNavigated, Runnable onChanged) {
    this.onNavigated = onNavigated;
    this.onChanged = onChanged;
  }

  /** Stops watching the former data set and watches dataSet; null watches none. */
  void watch(DataSet dataSet) {
    if (this.dataSet != null) {
      this.dataSet.removeNavigationListener(this);
      this.dataSet.removeDataChangeListener(this);
    }
    this.dataSet = dataSet;
    if (dataSet != null) {
      dataSet.addNavigationListener(this);
      dataSet.addDataChangeListener(this);
    }
  }

  /** The current row's value of that column; null without an open data set, a row or such a column. */
  Object value(String columnName) {
    if (dataSet != null && columnName != null && dataSet.isOpen() && dataSet.inBounds() && dataSet.getColumn(columnName) != null)
      return dataSet.getObject(columnName);
    return null;
  }

  public void navigated(NavigationEvent e) {
    onNavigated.run();
  }

  public void stateChanged(ChangeEvent e) {
    onChanged.run();
  }
}
