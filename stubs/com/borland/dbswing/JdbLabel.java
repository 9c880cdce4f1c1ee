// Stand-in for the missing com.borland.dbswing library, written from this program's calls.
package com.borland.dbswing;

import com.borland.dx.dataset.DataSet;
import java.awt.MediaTracker;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Shows one column of a DataSet's current row, as text (setColumnName) or as the image its bytes
 * hold (setColumnNameIcon), following navigation and changes.
 */
public class JdbLabel extends JLabel {
  private String columnName;
  private boolean asImage;
  private final DataSetWatcher watcher = new DataSetWatcher(this::showValue, this::showValue);

  /** null shows nothing. */
  public void setDataSet(DataSet dataSet) {
    watcher.watch(dataSet);
    showValue();
  }

  /** null, or a name the data set does not have, shows nothing. */
  public void setColumnName(String columnName) {
    this.columnName = columnName;
    asImage = false;
    showValue();
  }

  /** Bytes that are no image the JDK can read show nothing. */
  public void setColumnNameIcon(String columnName) {
    this.columnName = columnName;
    asImage = true;
    showValue();
  }

  private void showValue() {
    Object value = watcher.value(columnName);
    ImageIcon image = asImage && value instanceof byte[] ? new ImageIcon((byte[]) value) : null;
    setIcon(image != null && image.getImageLoadStatus() == MediaTracker.COMPLETE ? image : null);
    setText(asImage || value == null ? "" : value.toString());
  }
}
