// Stand-in for the missing com.borland.dbswing library, written from this program's calls.
package com.borland.dbswing;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.NavigationListener;
import javax.swing.JTextArea;
import javax.swing.event.ChangeListener;

/** Shows, read-only, one column of a DataSet's current row as text, following navigation and changes. */
public class JdbTextArea extends JTextArea {
  private DataSet dataSet;
  private String columnName;
  private final NavigationListener navigationListener = e -> showValue();
  private final ChangeListener dataListener = e -> showValue();

  public JdbTextArea() {
    setEditable(false);
  }

  /** null shows nothing. */
  public void setDataSet(DataSet dataSet) {
    if (this.dataSet != null) {
      this.dataSet.removeNavigationListener(navigationListener);
      this.dataSet.removeDataChangeListener(dataListener);
    }
    this.dataSet = dataSet;
    if (dataSet != null) {
      dataSet.addNavigationListener(navigationListener);
      dataSet.addDataChangeListener(dataListener);
    }
    showValue();
  }

  /** null, or a name the data set does not have, shows nothing. */
  public void setColumnName(String columnName) {
    this.columnName = columnName;
    showValue();
  }

  /** Bytes are shown as text in the platform's encoding. */
  private void showValue() {
    Object value = null;
    if (dataSet != null && columnName != null && dataSet.isOpen() && dataSet.inBounds() && dataSet.getColumn(columnName) != null)
      value = dataSet.getObject(columnName);
    setText(value == null ? "" : value instanceof byte[] ? new String((byte[]) value) : value.toString());
    setCaretPosition(0);
  }
}
