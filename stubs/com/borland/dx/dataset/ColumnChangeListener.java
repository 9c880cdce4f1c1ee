// Stand-in for the missing library class com.borland.dx.dataset.ColumnChangeListener, written from this program's calls.
package com.borland.dx.dataset;

import java.util.EventListener;

/** Told before (validate) and after (changed) a value of a column is set in a row. */
public interface ColumnChangeListener extends EventListener {
  void changed(DataSet dataSet, Column column, Variant value);

  /** Throwing refuses the new value. */
  void validate(DataSet dataSet, Column column, Variant value) throws Exception;
}
