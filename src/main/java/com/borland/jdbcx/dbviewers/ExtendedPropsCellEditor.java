/*
 * Cell editor that uses a button as its component: one click starts editing, and pressing the
 * button stops it at once. The committed value is read from the DatabaseInfo given through
 * setDatabase or, when none is set, is the text the cell held when editing started.
 */
package com.borland.jdbcx.dbviewers;

import com.borland.jdbcx.metadata.DatabaseInfo;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTable;

public class ExtendedPropsCellEditor extends DefaultCellEditor {
  DatabaseInfo databaseInfo;
  String cachedValue;

  public Component getTableCellEditorComponent(JTable table, Object value,
                                               boolean isSelected, int row,
                                               int column) {
    ((JButton)editorComponent).setText(value.toString());
    cachedValue = value.toString();
    return editorComponent;
  }

  public void setDatabase(DatabaseInfo db) {
    databaseInfo = db;
  }

  public Object getCellEditorValue() {
    if (databaseInfo != null) {
      return databaseInfo.getStringifiedExtendedProperties();
    }
    else {
      return cachedValue;
    }
  }

  protected void fireEditingStopped() {
    super.fireEditingStopped();
  }



  public ExtendedPropsCellEditor(JButton button) {
    // DefaultCellEditor needs a component to construct; the check box is replaced by the button
    // right away.
    super(new JCheckBox());
    editorComponent = button;
    setClickCountToStart(1);
    button.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        fireEditingStopped();
      }
    });
  }

}
