/*
 * Builds a Swing editor for a table definition: a table name field, an optional locale combo box
 * and check box, a navigation toolbar with a row mover, and a grid whose rows each describe one
 * column. setColumnsAndConstraints has to run first, because it stores the known types and
 * constraints and rebuilds the backing TableDataSet with five fixed columns plus one column per
 * constraint. setColumnDescs then loads ColumnDesc objects as rows, and getColumnDescs turns the
 * rows back into ColumnDesc objects. The grid subclass reads columnTypes and columnConstraints on
 * every edit to lock precision or scale cells and to fill one shared combo box editor.
 */
package com.borland.jdbcx.common;

import com.borland.dbswing.JdbNavToolBar;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.dataset.Variant;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

/**
 * The panel listens to every column of its own data set, so each cell change is posted at once
 * through changed.
 */
public class TableDefinitionPanel extends JPanel implements ColumnChangeListener {

  GridBagLayout layout = new GridBagLayout();
  JdbNavToolBar navToolBar = new JdbNavToolBar();
  TableScrollPane scrollPane = new TableScrollPane();
  JdbTable table = new JdbTable();
  TableDataSet tableDataSet = new TableDataSet();
  JComboBox comboBox = new JComboBox();
  ComboBoxCellEditor comboBoxCellEditor = new ComboBoxCellEditor(comboBox);
  JLabel tableLabel = new JLabel();
  JTextField tableTextField = new JTextField();
  /**
   * Starts as an empty array, so getColumns returns no columns until setColumnsAndConstraints
   * builds them.
   */
  Column[] columns = new Column[] {
  };
  MoveRowPanel moveRowPanel = new MoveRowPanel();
  JComboBox localeComboBox = new JComboBox();
  JLabel localeLabel = new JLabel();
  JLabel hintLabel = new JLabel();
  JCheckBox resolvableCheckBox = new JCheckBox();

  /**
   * Constraint columns start at this index; getColumnDescs subtracts it from the view's column
   * count, so with 3 constraints the data set has 8 columns and 8 - 5 = 3 constraint values are
   * read per row.
   */
  static int fixedColumnCount = 5; // number of columns in the table not based on
                                   // ColumnConstraints

  // captions
  static String scaleCaption = Res.scaleHeader;
  /**
   * The grid subclass finds the data type, precision and scale columns by comparing header
   * captions with these values, not by column name.
   */
  static String precisionCaption = Res.precisionHeader;
  static String dataTypeCaption = Res.dataTypeHeader;
  static String nameCaption = Res.columnNameHeader;

  // column names
  static String columnDescColumnName = "columnDesc";
  /**
   * These names address cells in setColumnDescs and getColumnDescs; constraint columns are instead
   * named after their constraint.
   */
  static String nameColumnName = "name";
  static String dataTypeColumnName = "dataType";
  static String precisionColumnName = "precision";
  static String scaleColumnName = "scale";

  /**
   * May be null; findColumnType and getTypeNames then behave as if no types were given.
   */
  ColumnType[] columnTypes;
  /**
   * Read by setColumnsAndConstraints, findConstraint and getColumnDescs without a null check, so
   * it must be set before any of them runs; its order must match the constraint columns.
   */
  ColumnConstraint[] columnConstraints;

  /**
   * These flags are read each time an editor is fetched, so a change takes effect at the next edit
   * and decides whether the shared combo box also accepts typed values.
   */
  boolean editableDataTypes = false;
  boolean editableColumnConstraints = false;

  /**
   * Replaces the field-initialized table with a subclass before it is placed in the scroll pane,
   * so the subclass is the one shown.
   */
  void initComponents() throws Exception {

    table = new JdbTable() {
      private final TableDefinitionPanel panel = TableDefinitionPanel.this;

      // turn off editing for precision or scale if given dataType doesn't allow it
      public boolean isCellEditable(int row, int column) {
        boolean result = true;
        String columnName = getColumnName(column);

        // determine dataType column
        int typeColumnIndex = 0;
        for (int col = 0; col < getColumnCount(); col++) {
          if (getColumnName(col).equals(dataTypeCaption)) {
            typeColumnIndex = col;
            break;
          }
        }

        Object v = getValueAt(row, typeColumnIndex);
        // If no known type has this name, findColumnType returns null and both precision and scale
        // stay editable.
        String currentTypeName = v == null ? "" : v.toString();
        // Only the precision and scale columns can be locked; every other column stays editable.
        if (columnName.equals(precisionCaption)) {
          result = panel.isPrecisionAllowed(currentTypeName);
        }
        else if (columnName.equals(scaleCaption)) {
          result = panel.isScaleAllowed(currentTypeName);
        }
        return result;
      }

      // return cell editor based on column (dynamically load the combo box
      // based on dataTypes and columnConstraints)
      public TableCellEditor getCellEditor(int row, int column) {
        // One combo box and one editor serve all these columns, so the model is replaced on every
        // call to show the choices of the column being edited.
        if (getColumnName(column).equals(dataTypeCaption)) { // dataType column
          String[] types = panel.getTypeNames();
          // With no types known, the data type cell falls back to the table's default editor.
          if (types != null && types.length > 0) {
            panel.comboBox.removeAllItems();
            panel.comboBox.setModel(new DefaultComboBoxModel<>(types));
            panel.comboBox.setEditable(isEditableDataTypes());
            return panel.comboBoxCellEditor;
          }
        }
        else {
          // Constraint columns carry the constraint name as caption, so matching on the caption
          // finds the constraint; a constraint without choices also gets the default editor.
          ColumnConstraint constraint = panel.findConstraint(getColumnName(column));
          if (constraint != null && constraint.getChoices() != null) {
            panel.comboBox.removeAllItems();
            panel.comboBox.setModel(new DefaultComboBoxModel<>(constraint.getChoices()));
            panel.comboBox.setEditable(isEditableColumnConstraints());
            return panel.comboBoxCellEditor;
          }
        }

        // default
        return super.getCellEditor(row, column);
      }
    };
    ;

    this.setLayout(layout);
    navToolBar.setFloatable(false);
    navToolBar.setButtonStatePost(4);
    navToolBar.setButtonStateCancel(4);
    navToolBar.setButtonStateDitto(4);
    navToolBar.setButtonStateSave(4);
    navToolBar.setButtonStateRefresh(4);
    tableLabel.setText(Res.tableNameLabel);
    tableLabel.setDisplayedMnemonic(Res.emptyText36.charAt(0));
    tableLabel.setLabelFor(tableTextField);
    localeLabel.setText(Res.tableLocaleLabel);
    localeLabel.setDisplayedMnemonic(Res.emptyText38.charAt(0));
    localeLabel.setLabelFor(localeComboBox);
    resolvableCheckBox.setText(Res.resolvableText);
    resolvableCheckBox.setMnemonic(Res.emptyText68.charAt(0));
    resolvableCheckBox.setSelected(false);

    // Rows 0 to 3 hold the name, locale, check box and toolbar; only the scroll pane in row 4 has
    // weight 1.0, so it takes all extra space.
    this.add(tableLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(8, 8, 0, 0), 0, 0));
    this.add(tableTextField, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL, new Insets(8, 4, 0, 8), 0, 0));
    this.add(localeLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL, new Insets(4, 8, 0, 0), 0, 0));
    this.add(localeComboBox, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 8), 0, 0));
    this.add(resolvableCheckBox, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 8), 0, 0));
    this.add(navToolBar, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 8), 0, 0));
    navToolBar.add(moveRowPanel, null);
    this.add(scrollPane, new GridBagConstraints(0, 4, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER,
        GridBagConstraints.BOTH, new Insets(1, 8, 0, 8), 0, 0));
    // Adds the grid subclass created above, not the one from the field initializer.
    scrollPane.getViewport().add(table, null);
  }

  // This cell editor adjusts the background colors of the combo box to coordinate with the table colors
  class ComboBoxCellEditor extends DefaultCellEditor {
    public ComboBoxCellEditor(JComboBox comboBox) {
      super(comboBox);
    }

    /**
     * The same combo box edits cells of several columns, so the table colors are copied onto it on
     * every edit.
     */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
      Component comp = super.getTableCellEditorComponent(table, value, isSelected, row, column);
      if (comp != null) {
        comp.setBackground(table.getBackground());
        comp.setForeground(table.getForeground());
      }
      return comp;
    }
  }

  /**
   * A type name absent from columnTypes, or a null columnTypes, allows scale; otherwise the type's
   * own flag decides.
   */
  private boolean isScaleAllowed(String typeName) {
    ColumnType columnType = findColumnType(typeName);
    return columnType == null ? true : columnType.getHasScale();
  }

  /**
   * Same rule as isScaleAllowed, applied to the precision flag.
   */
  private boolean isPrecisionAllowed(String typeName) {
    ColumnType columnType = findColumnType(typeName);
    return columnType == null ? true : columnType.getHasPrecision();
  }

  /**
   * Exact, case-sensitive match, and the first constraint with the name wins; null means the
   * column has no constraint.
   */
  private ColumnConstraint findConstraint(String constraintName) {
    ColumnConstraint result = null;
    int count = this.columnConstraints.length;
    for (int a = 0; a < count; a++) {
      if (columnConstraints[a].getName().equals(constraintName)) {
        result = columnConstraints[a];
        break;
      }
    }
    return result;
  }

  /**
   * Returns the first type with this name, or null for a null or unmatched name, or when columnTypes
   * is null.
   */
  private ColumnType findColumnType(String typeName) {
    ColumnType result = null;
    int count = columnTypes == null ? 0 : this.columnTypes.length;
    if (typeName != null) {
      for (int a = 0; a < count; a++) {
        if (columnTypes[a].getName().equals(typeName)) {
          result = columnTypes[a];
          break;
        }
      }
    }
    return result;
  }

  /**
   * Names come in columnTypes order; a null columnTypes gives an empty array, which getCellEditor
   * treats as no choices.
   */
  private String[] getTypeNames() {
    int count = columnTypes == null ? 0 : columnTypes.length;
    String[] result = new String[count];
    for (int a = 0; a < count; a++) {
      result[a] = columnTypes[a].getName();
    }
    return result;
  }

  public boolean isEditableColumnConstraints() {
    return editableColumnConstraints;
  }

  public void setEditableColumnConstraints(boolean newEditableColumnConstraints) {
    editableColumnConstraints = newEditableColumnConstraints;
  }

  public boolean isEditableDataTypes() {
    return editableDataTypes;
  }

  public void setEditableDataTypes(boolean newEditableDataTypes) {
    editableDataTypes = newEditableDataTypes;
  }

  // part of ColumnChangeListener interface
  public void changed(DataSet dataSet, Column column, Variant variant) throws DataSetException {
    // Posting here commits the current row as soon as any cell value changes, without a separate
    // post step.
    dataSet.post();
  }

  // part of ColumnChangeListener interface
  public void validate(DataSet dataSet, Column column, Variant variant) throws Exception, DataSetException {
    // The empty body accepts every value.
    ;
  }

  /**
   * Hidden components take no room in a GridBagLayout, so hiding the check box also closes its
   * row.
   */
  public void enableResolvable(boolean enable) {
    resolvableCheckBox.setEnabled(enable);
    resolvableCheckBox.setVisible(enable);
  }

  /**
   * The label is hidden with the combo box, so the whole locale row disappears together.
   */
  public void enableLocale(boolean enable) {
    localeComboBox.setEnabled(enable);
    localeComboBox.setVisible(enable);
    localeLabel.setEnabled(enable);
    localeLabel.setVisible(enable);
  }

  public JCheckBox getResolvableCheckBox() {
    return resolvableCheckBox;
  }

  public JComboBox getLocaleComboBox() {
    return localeComboBox;
  }

  /**
   * Detaches the grid, toolbar and row mover from the data set whether enabling or disabling; only
   * setColumnsAndConstraints attaches them again.
   */
  public void enableComponents(boolean enable) {
    this.tableTextField.setEnabled(enable);
    table.setDataSet((DataSet) null);
    table.setEnabled(enable);
    this.navToolBar.setDataSet((DataSet) null);
    this.navToolBar.setEnabled(enable);
    moveRowPanel.setDataSet((DataSet) null);
  }

  /**
   * Any exception in the rebuild is caught and dropped, leaving the views detached and the data
   * set in whatever state it reached.
   */
  public void setColumnsAndConstraints(ColumnType[] newColumnTypes, ColumnConstraint[] newColumnConstraints) {
    columnTypes = newColumnTypes;
    columnConstraints = newColumnConstraints;

    try {
      // The views are detached and the data set closed before its columns are replaced, and they
      // are attached again only after the new structure and sort are set.
      table.setDataSet((DataSet) null);

      navToolBar.setDataSet((DataSet) null);
      moveRowPanel.setDataSet((DataSet) null);
      if (tableDataSet.isOpen()) {
        tableDataSet.close();
      }

      // special hidden column that holds the ColumnDesc
      Column hiddenColumnDescColumn = new Column();
      // This object column keeps the ColumnDesc a row came from, so getColumnDescs can update that
      // same object.
      hiddenColumnDescColumn.setDataType(Variant.OBJECT); // object column
      hiddenColumnDescColumn.setHidden(true);
      hiddenColumnDescColumn.setColumnName(columnDescColumnName);

      Column nameColumn = new Column();
      nameColumn.setDataType(Variant.STRING);
      nameColumn.setCaption(nameCaption);
      nameColumn.setColumnName(nameColumnName);

      Column dataTypeColumn = new Column();
      dataTypeColumn.setDataType(Variant.STRING);
      dataTypeColumn.setCaption(dataTypeCaption);
      dataTypeColumn.setColumnName(dataTypeColumnName);

      Column precisionColumn = new Column();
      precisionColumn.setCaption(precisionCaption);
      precisionColumn.setColumnName(precisionColumnName); // to identify this particular column
      precisionColumn.setDataType(Variant.INT);

      Column scaleColumn = new Column();
      scaleColumn.setCaption(scaleCaption);
      scaleColumn.setColumnName(scaleColumnName); // to identify this particular column
      scaleColumn.setDataType(Variant.INT);

      // With 2 constraints the array has 7 columns: the five fixed ones at 0 to 4 and the
      // constraints at 5 and 6.
      int count = columnConstraints.length;
      this.columns = new Column[count + fixedColumnCount];
      columns[0] = hiddenColumnDescColumn;
      columns[1] = nameColumn;
      columns[2] = dataTypeColumn;
      columns[3] = precisionColumn;
      columns[4] = scaleColumn;
      for (int a = 0; a < count; a++) {
        Column column = new Column();
        column.setColumnName(columnConstraints[a].getName());
        column.setCaption(columnConstraints[a].getName());
        // The column type comes from the constraint's value, so setColumnDescs can store
        // constraint values through setVariant.
        column.setDataType(columnConstraints[a].getValue().getType());
        columns[a + fixedColumnCount] = column;
      }
      tableDataSet.setColumns(columns);
      // Every column, hidden and constraint columns included, reports changes to this panel.
      for (int a = 0; a < getColumns().length; a++) {
        getColumns()[a].addColumnChangeListener(this);
      }

      // A sort with no key columns; getColumnDescs copies it so its view sees rows in the same
      // order as the grid.
      SortDescriptor sortDescriptor = new SortDescriptor("SortAsInserted", new String[0], new boolean[0], null, 16);
      tableDataSet.setSort(sortDescriptor);

      table.setDataSet(tableDataSet);
      navToolBar.setDataSet(tableDataSet);
      moveRowPanel.setDataSet(tableDataSet);
      moveRowPanel.setjdbTable(table);

    }
    catch (Exception exc) {
    }
  }

  /**
   * Needs a non-empty table name and at least one row; getColumnDescs returns an empty array on
   * failure, which also counts as not valid.
   */
  public boolean isSemiValid() {
    return (this.tableTextField.getText().length() > 0 && getColumnDescs().length > 0);
  }

  public Column[] getColumns() {
    return columns;
  }

  public TableDataSet getTableDataSet() {
    return tableDataSet;
  }

  public JTextField getTableTextField() {
    return tableTextField;
  }

  /**
   * Replaces every row; an exception, such as a constraint name with no matching column, is
   * dropped and stops the load, keeping the rows already posted.
   */
  public void setColumnDescs(ColumnDesc[] columnDescs) {
    try {
      if (!tableDataSet.isOpen()) {
        tableDataSet.open();
      }
      tableDataSet.deleteAllRows();
      int count = columnDescs.length;
      for (int a = 0; a < count; a++) {
        tableDataSet.insertRow(false);
        tableDataSet.setObject(columnDescColumnName, columnDescs[a]);
        tableDataSet.setString(nameColumnName, columnDescs[a].getName());
        tableDataSet.setString(dataTypeColumnName, columnDescs[a].getColumnType().getName());

        tableDataSet.setInt(precisionColumnName, columnDescs[a].getColumnType().getPrecision());
        tableDataSet.setInt(scaleColumnName, columnDescs[a].getColumnType().getScale());
        // Constraint values are written by constraint name, so each name must match a column built
        // by setColumnsAndConstraints.
        int size = columnDescs[a].getColumnConstraints().length;
        for (int b = 0; b < size; b++) {
          ColumnConstraint constraint = columnDescs[a].getColumnConstraints()[b];
          tableDataSet.setVariant(constraint.getName(), constraint.getValue());
        }
        tableDataSet.post();
      }
      // Moves to the first row and scrolls the grid back to its top-left corner.
      tableDataSet.first();
      table.scrollRectToVisible(new Rectangle(0, 0, 1, 1));
    }

    catch (Exception exc) {
    }

  }

  /**
   * Each row yields a ColumnDesc whose type holds the grid's name, precision, scale and null
   * flags, plus one constraint per extra column; any failure returns an empty array.
   */
  public ColumnDesc[] getColumnDescs() {
    try {
      // read the rows through a separate view over the table's storage
      DataSetView tempDataSetView = new DataSetView();
      tempDataSetView.setStorageDataSet(tableDataSet);
      tempDataSetView.setSort(tableDataSet.getSort());
      tempDataSetView.open();

      ColumnDesc[] columnDescs = new ColumnDesc[tempDataSetView.getRowCount()];
      tempDataSetView.first();
      for (int a = 0; tempDataSetView.inBounds(); tempDataSetView.next(), a++) {
        String typeName = tempDataSetView.getString(dataTypeColumnName);
        ColumnType columnType = findColumnType(typeName);

        // The flags only record whether the cell has a value, regardless of the type.
        boolean hasPrecision = tempDataSetView.isNull(precisionColumnName) ? false : true;
        boolean hasScale = tempDataSetView.isNull(scaleColumnName) ? false : true;

        // A known type without precision gives -1 even if the cell holds a number: type flag false
        // and cell 10 gives precision -1 with hasPrecision true.
        int precision = columnType == null || columnType.getHasPrecision() ? tempDataSetView.getInt(precisionColumnName) : -1;
        int scale = columnType == null || columnType.getHasScale() ? tempDataSetView.getInt(scaleColumnName) : -1;

        // Names are taken by position from this.columnConstraints, so its order must match the
        // constraint columns.
        ColumnConstraint[] columnConstraints = new ColumnConstraint[tempDataSetView.getColumnCount() - fixedColumnCount];
        for (int b = 0; b < columnConstraints.length; b++) {
          Variant variant = new Variant();
          tempDataSetView.getVariant(b + fixedColumnCount, variant);
          columnConstraints[b] = new ColumnConstraint(this.columnConstraints[b].getName(), variant);
        }

        Object obj = tempDataSetView.getObject(columnDescColumnName);
        // A row loaded by setColumnDescs updates and returns its original object; a row without
        // one, such as a row added in the grid, gets a new ColumnDesc.
        ColumnDesc columnDesc = obj == null || !(obj instanceof ColumnDesc) ? new ColumnDesc() : (ColumnDesc) obj;
        columnDesc.setName(tempDataSetView.getString(nameColumnName));
        columnDesc.setColumnType(new ColumnType(typeName, precision, scale, hasPrecision, hasScale));
        columnDesc.setColumnConstraints(columnConstraints);
        columnDescs[a] = columnDesc;
      }
      tempDataSetView.close();
      return columnDescs;
    }
    catch (Exception exc) {
      return new ColumnDesc[0];
    }
  }

  /**
   * An exception in initComponents is printed and the panel is still constructed.
   */
  public TableDefinitionPanel() {
    try {
      initComponents();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

}
