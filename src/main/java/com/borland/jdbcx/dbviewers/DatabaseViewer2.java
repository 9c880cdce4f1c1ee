/*
 * Scroll pane showing a two-column property table for one DatabaseInfo, backed by
 * DatabaseViewerModel2. Each constructor creates the check-box renderer and editor and records the
 * parent window. initialize then runs buildTable, which creates the table with per-cell renderer
 * and editor overrides and the button that opens the extended-properties dialog. activate must
 * follow construction: it calls showDatabase, which creates the model on first use and afterwards
 * only swaps its database. Every change event from the model is forwarded to the
 * BeginEditEventListener list, which is static and so shared by all instances.
 */
package com.borland.jdbcx.dbviewers;

import com.borland.jdbcx.metadata.DatabaseInfo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class DatabaseViewer2 extends JScrollPane implements Viewer {

  private TableModelListener tableModelListener;
  private ExtendedPropsCellEditor propsCellEditor;
  private TableCellRenderer checkBoxRenderer;
  private DefaultCellEditor checkBoxEditor;
  private JCheckBox checkBox;
  private UserNameRenderer userNameRenderer;
  private BoldCellRenderer boldRenderer;
  private JTable table;
  private Dialog dialog;

  private Frame frame;

  private boolean transactEdits;

  private DatabaseViewerModel2 model;

  private Font font = null;

  private DatabaseInfo databaseInfo = null;

  private void buildTable() throws Exception {
    // The button never shows text because setText is a no-op, so the cell editor's setText call on
    // it has no visible effect.
    JButton button = new JButton("") {
      public void setText(String s) {}; //do nothing

    };
    button.setBackground(Color.white);
    button.setBorderPainted(false);
    button.setMargin(new Insets(0,0,0,0));

    propsCellEditor = new ExtendedPropsCellEditor(button);
    final ExtendedPropsEditor2 editor;

      // The dialog is owned by the frame when one was given, otherwise by the dialog field, which
      // the no-argument constructor leaves null.
      if (frame != null) {
        editor = new ExtendedPropsEditor2(frame);
      }
      else {
        editor = new ExtendedPropsEditor2(dialog);
      }

    button.addActionListener(new ActionListener() {
      // Loads the current properties into the dialog and points the cell editor at the same
      // DatabaseInfo so its value is read back from there; on OK, fireTableDataChanged redraws
      // every row and, through the model listener, notifies the begin-edit listeners.
      public void actionPerformed(ActionEvent e) {
        editor.setDatabase(databaseInfo);
        propsCellEditor.setDatabase(databaseInfo);
        editor.setLocationRelativeTo(button);
        editor.show();
        if (editor.isOK()) {
          model.fireTableDataChanged();
        }
      }
    });

    table = new JTable() {
      // Row 3 column 1 draws as a check box and row 2 column 1 uses UserNameRenderer; all other
      // cells fall back to the table defaults, with column 0 getting boldRenderer in showDatabase.
      public TableCellRenderer getCellRenderer(int row, int column) {
        if (column == 1 && row==3) {
          return checkBoxRenderer;
        }
        if (column == 1 && row == 2) {
          return userNameRenderer;
        }
        else {
          return super.getCellRenderer(row, column);
        }
      }

      // Row 3 column 1 edits through the check box and row 4 column 1 through the properties
      // button; other cells use the default editor.
      public TableCellEditor getCellEditor(int row, int column) {
        if (column == 1 && row==3) {
          return checkBoxEditor;
        }
        if (column == 1 && row==4) {
          return propsCellEditor;
        }
        else {
          return super.getCellEditor(row, column);
        }
      }
    };

    boldRenderer = new BoldCellRenderer(table);
    userNameRenderer = new UserNameRenderer(table);
    getViewport().add(table);
    setMinimumSize(new Dimension(0,0));
  }

  /**
   * Shared by every DatabaseViewer2; add and remove synchronize on the class.
   */
  private  static List beginEditListeners = new ArrayList();

  protected void processBeginEditEvent(BeginEditEvent e) {
    for (int i = 0; i < beginEditListeners.size(); i++) {
      ( (BeginEditEventListener) beginEditListeners.get(i)).editingBegan(e);
    }
  }

  public static synchronized void removeBeginEditEventListener(BeginEditEventListener l) {
    beginEditListeners.remove(l);
  }

  public static synchronized void addBeginEditEventListener(BeginEditEventListener l) {
    beginEditListeners.add(l);
  }

  public void closing() {}

  /**
   * Cancels any cell edit in progress without passing the editor's value to setValueAt.
   */
  public void endEdit() {
    table.editingCanceled(new ChangeEvent(this));
  }

  public JComponent getComponent() {
    return this;
  }

  public void activate(Object o) {
    showDatabase( (DatabaseInfo) o);
  }

  public String getTabText() {
    return Res.definition;
  }

  /**
   * Relies on buildTable having already created the table and both renderers.
   */
  private void showDatabase(DatabaseInfo db) {
    databaseInfo = db;
    boldRenderer.setDatabaseInfo(db);
    userNameRenderer.setDatabaseInfo(db);
    if (model == null) {
      model = new DatabaseViewerModel2(db, transactEdits);
      table.setModel(model);
      // Both column names are empty strings, so this lookup resolves to the first matching column,
      // column 0, the label column.
      table.getColumn(table.getColumnName(0)).setCellRenderer(boldRenderer);
      tableModelListener = new TableModelListener() {
        public void tableChanged(TableModelEvent e) {
          // The event's source is this anonymous listener, not the viewer.
          processBeginEditEvent(new BeginEditEvent(this));
        }
      };
      model.addTableModelListener(tableModelListener);
    }
    else {
      try {
        // Cancels an open edit before switching so its value is not written into the newly shown
        // database; any failure is ignored.
        endEdit();
      }
      catch (Exception e) {}
      model.setDatabase(db);
    }
  };

  void initialize(boolean transactEdits) {
    this.transactEdits = transactEdits;

    try {
      buildTable();
    }
    catch (Exception e) {
      e.printStackTrace();
    };
  }

  /**
   * The flag is copied into the model only when showDatabase first creates it, so later calls do
   * not change an existing model.
   */
  public void setTransactEdits(boolean transactEdits) {
    this.transactEdits = transactEdits;
  };

  public DatabaseViewer2() {
    super();

    frame = null;
    dialog = null;

    checkBox = new JCheckBox();
    checkBoxEditor = new CheckBoxCellEditor(checkBox);
    checkBoxRenderer = new CheckBoxCellRenderer();


    initialize(true);
  }

  public DatabaseViewer2(Dialog parent, boolean transactEdits) {
    super();
    dialog = null;
    frame = null;

    checkBox = new JCheckBox();
    checkBoxEditor = new CheckBoxCellEditor(checkBox);
    checkBoxRenderer = new CheckBoxCellRenderer();


    dialog = parent;

    initialize(transactEdits);
  }

  public DatabaseViewer2(Frame parent, boolean transactEdits) {
    super();
    frame = null;
    dialog = null;

    checkBox = new JCheckBox();
    checkBoxEditor = new CheckBoxCellEditor(checkBox);
    checkBoxRenderer = new CheckBoxCellRenderer();


    frame = parent;

    initialize(transactEdits);
  }


  class CheckBoxCellRenderer extends JCheckBox implements TableCellRenderer {

    /**
     * Ignores selection and focus and paints in the table's own colors; value must be a Boolean,
     * as the model returns for row 3.
     */
    public Component getTableCellRendererComponent(
        JTable table, Object value,
        boolean isSelected, boolean hasFocus,
        int row, int column)
    {
      setBackground(table.getBackground());
      setForeground(table.getForeground());
      setSelected(((Boolean)value).booleanValue());

      return this;
    }
  }


  class CheckBoxCellEditor extends DefaultCellEditor {

    public CheckBoxCellEditor(JCheckBox checkBox) {
      super(checkBox);
    }


    public java.awt.Component getTableCellEditorComponent(javax.swing.JTable table,
                                                          Object value,
                                                          boolean isSelected,
                                                          int row,
                                                          int column) {
        // Matches the check box's colors to the table so the cell being edited looks like the
        // rendered one.
        Component c = super.getTableCellEditorComponent(table, value,
                                                        isSelected, row,
                                                        column);

        if (c != null) {
          c.setBackground(table.getBackground());
          c.setForeground(table.getForeground());
        }
        return c;
    }


  }

};
