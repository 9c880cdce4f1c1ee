/*
 * Panel with previous and next buttons that step a DataSet by one row in either direction. It
 * registers itself as a navigation listener on the DataSet given to setDataSet. Each navigation
 * event and each change of dataset recomputes which buttons are enabled.
 */
package com.borland.jdbcx.common;

import com.borland.dbswing.JdbTable;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

public class MoveRowPanel extends JPanel implements NavigationListener {
  JdbTable table;
  DataSet dataSet;
  JButton nextButton = new JButton();
  JButton previousButton = new JButton();
  GridBagLayout layout = new GridBagLayout();

  /**
   * Passes +1 or -1 to dataSet.moveRow; any exception, such as with no dataset set, is printed to
   * standard output rather than thrown.
   */
  void moveCursor (boolean forward) {
    try {
      int offset = forward ? 1 : -1;

      int row = table.getSelectedRow ();
      //Move the cursor
      int rows = this.dataSet.moveRow (offset);
      row = row + rows;
    } catch (Exception e) {
      System.out.println (e);
    }
  }

  void onPreviousClicked (ActionEvent e) {
    moveCursor (false);
  }

  void onNextClicked (ActionEvent e) {
    moveCursor (true);
  }

  void initLayout () throws Exception {
    previousButton.setText (Res.emptyText39);
    previousButton.setMnemonic (Res.emptyText40.charAt (0));
    previousButton.addActionListener (new ActionListener () {
      public void actionPerformed (ActionEvent e) {
        onPreviousClicked (e);
      }
    });
    this.setLayout (layout);
    nextButton.setText (Res.downLabel);
    nextButton.setMnemonic (Res.emptyText42.charAt (0));
    nextButton.addActionListener (new ActionListener () {
      public void actionPerformed (ActionEvent e) {
        onNextClicked (e);
      }
    });
    this.add (previousButton, new GridBagConstraints (0, 0, 1, 1, 0.0, 0.0
      , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets (0, 0, 0, 5), 0, 0));
    this.add (nextButton, new GridBagConstraints (1, 0, 1, 1, 0.0, 0.0
      , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets (0, 5, 0, 0), 0, 0));
    updateButtons ();
  }

  /**
   * Previous is enabled unless the dataset is at its first row; next only when there is at least
   * one row and the dataset is not at the last. With no dataset both are disabled; an exception
   * leaves both as they were.
   */
  void updateButtons () {
    try {
      previousButton.setEnabled (dataSet != null && !dataSet.atFirst ());
      nextButton.setEnabled ((dataSet != null && (dataSet.getRowCount () > 0)) ? !dataSet.atLast () : false);
    } catch (Exception e) {}
  }

  public void navigated (NavigationEvent e) {
    updateButtons ();
  }

  public void setjdbTable (JdbTable table) {
    this.table = table;
  }

  /**
   * Detaches from the old dataset before attaching to the new one, so events from the old dataset
   * stop updating the buttons.
   */
  public void setDataSet (DataSet dataSet) {
    if (this.dataSet != null) {
      this.dataSet.removeNavigationListener (this);
    }
    this.dataSet = dataSet;
    if (this.dataSet != null) {
      this.dataSet.addNavigationListener (this);
    }
    updateButtons ();
  }

  public DataSet getDataSet () {
    return this.dataSet;
  }

  /**
   * initLayout runs before any dataset is set, so both buttons start disabled.
   */
  public MoveRowPanel () {
    try {
      initLayout ();
    } catch (Exception e) {
      e.printStackTrace ();
    }
  }
}
