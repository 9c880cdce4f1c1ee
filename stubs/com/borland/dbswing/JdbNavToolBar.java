// Stand-in for the missing com.borland.dbswing library, written from this program's calls.
package com.borland.dbswing;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * Buttons that move through and edit a DataSet: First, Prior, Next, Last, Insert, Delete, Post,
 * Cancel, Ditto (copies the visible values of the row before into the current row), and for a
 * QueryDataSet Save (saveChanges) and Refresh (runs the query again). A button is enabled only
 * while it can act; errors are shown with DBExceptionHandler.
 */
public class JdbNavToolBar extends JToolBar {
  /** The button state that hides a button. */
  private static final int HIDDEN = 4;
  private DataSet dataSet;
  private final JButton first = button("First", () -> dataSet.first());
  private final JButton prior = button("Prior", () -> dataSet.prior());
  private final JButton next = button("Next", () -> dataSet.next());
  private final JButton last = button("Last", () -> dataSet.last());
  private final JButton insert = button("Insert", () -> dataSet.insertRow(false));
  private final JButton delete = button("Delete", () -> dataSet.deleteRow());
  private final JButton post = button("Post", () -> dataSet.post());
  private final JButton cancel = button("Cancel", () -> dataSet.cancel());
  private final JButton ditto = button("Ditto", this::ditto);
  private final JButton save = button("Save", () -> ((QueryDataSet) dataSet).saveChanges());
  private final JButton refresh = button("Refresh", () -> ((QueryDataSet) dataSet).refresh());
  private final DataSetWatcher watcher = new DataSetWatcher(this::updateButtons, this::updateButtons);

  public JdbNavToolBar() {
    updateButtons();
  }

  /** A button whose action first ends the cell edit of a focused grid, so that the edit is acted on too. */
  private JButton button(String text, Runnable action) {
    JButton button = new JButton(text);
    button.addActionListener(e -> {
      Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
      JTable table = owner instanceof JTable ? (JTable) owner : (JTable) SwingUtilities.getAncestorOfClass(JTable.class, owner);
      if (table != null && table.isEditing())
        table.getCellEditor().stopCellEditing();
      try {
        action.run();
      }
      catch (RuntimeException ex) {
        DBExceptionHandler.handleException(dataSet, this, ex, true);
      }
      updateButtons();
    });
    add(button);
    return button;
  }

  /** The buttons act on dataSet; null disables them. */
  public void setDataSet(DataSet dataSet) {
    this.dataSet = dataSet;
    watcher.watch(dataSet);
    updateButtons();
  }

  /** Disabling the tool bar disables its buttons. */
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    updateButtons();
  }

  public void setButtonStatePost(int state) {
    post.setVisible(state != HIDDEN);
  }

  public void setButtonStateCancel(int state) {
    cancel.setVisible(state != HIDDEN);
  }

  public void setButtonStateDitto(int state) {
    ditto.setVisible(state != HIDDEN);
  }

  public void setButtonStateSave(int state) {
    save.setVisible(state != HIDDEN);
  }

  public void setButtonStateRefresh(int state) {
    refresh.setVisible(state != HIDDEN);
  }

  private void ditto() {
    int row = dataSet.getRow();
    for (int i = 0; i < dataSet.getColumnCount(); i++)
      if (!dataSet.getColumn(i).isHidden())
        dataSet.setObject(i, dataSet.getValueAt(row - 1, i));
  }

  private void updateButtons() {
    boolean open = isEnabled() && dataSet != null && dataSet.isOpen();
    boolean editable = open && dataSet.isEditable(), current = open && dataSet.inBounds();
    boolean query = open && dataSet instanceof QueryDataSet;
    first.setEnabled(open && !dataSet.atFirst());
    prior.setEnabled(open && !dataSet.atFirst());
    next.setEnabled(open && !dataSet.atLast());
    last.setEnabled(open && !dataSet.atLast());
    insert.setEnabled(editable);
    delete.setEnabled(editable && current);
    post.setEnabled(editable && current);
    cancel.setEnabled(editable && current);
    ditto.setEnabled(editable && current && dataSet.getRow() > 0);
    save.setEnabled(editable && query);
    refresh.setEnabled(query);
  }
}
