// Stand-in for the missing com.borland.dbswing library, written from this program's calls.
package com.borland.dbswing;

import com.borland.dx.dataset.DataSet;
import javax.swing.JTextArea;

/** Shows, read-only, one column of a DataSet's current row as text, following navigation and changes. */
public class JdbTextArea extends JTextArea {
  private String columnName;
  private final DataSetWatcher watcher = new DataSetWatcher(this::showValue, this::showValue);

  public JdbTextArea() {
    setEditable(false);
  }

  /** null shows nothing. */
  public void setDataSet(DataSet dataSet) {
    watcher.watch(dataSet);
    showValue();
  }

  /** null, or a name the data set does not have, shows nothing. */
  public void setColumnName(String columnName) {
    this.columnName = columnName;
    showValue();
  }

  /** Bytes are shown as text in the platform's encoding. */
  private void showValue() {
    Object value = watcher.value(columnName);
    setText(value == null ? "" : value instanceof byte[] ? new String((byte[]) value) : value.toString());
    setCaretPosition(0);
  }
}
