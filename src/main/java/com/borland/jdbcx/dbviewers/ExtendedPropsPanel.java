/*
 * Edits a set of JDBC connection properties in a three-column table (name, value, required),
 * backed by the inner ExtendedPropsModel, which holds a Vector of DriverPropertyInfo rows.
 * setDatabase clones the caller's Properties into the model and calls preShow. When stored entries
 * exist, preShow asks the driver found through DriverManager for its property schema and merges
 * the stored values into it. The table's overridden lookups choose a masked renderer and editor
 * for the row named "password" and a shared combo box for rows whose info carries choices. The
 * buttons add, remove or reload rows and then fire table events, and getProperties rebuilds a
 * Properties object from the current rows.
 */
package com.borland.jdbcx.dbviewers;

import com.borland.dbswing.DBUtilities;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.Database;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * ExtendedPropsPanel
 *
 * This panel provides access to an underlying Properties
 * object in a javax.swing.JTable.
 *
 * A java.sql.DriverPropertyInfo array is used to provide
 * additional information about a properties "schema".
 */

public class ExtendedPropsPanel extends JPanel {
    /**
     * Editor built on a JPasswordField, so the value of the password row stays masked while it is
     * typed.
     */
    DefaultCellEditor passwordEditor;

    /**
     * Static accessor through which the anonymous JTable subclass in buildComponents reaches the
     * private renderer of its enclosing panel.
     */
    private static TableCellRenderer getPasswordRenderer(ExtendedPropsPanel inst) {
        return inst.passwordRenderer;
    }

    TableScrollPane scrollPane;
    GridBagLayout layout;
    JButton addButton;
    GridBagLayout spareLayout;
    JButton removeButton;
    JButton refreshButton;
    JTable table;
    BorderLayout borderLayout = new BorderLayout();

    static String title = Res.extendedPropertiesHeader;

    /**
     * Shared by the table and the button handlers; it is created in the constructor and set on the
     * table by setDatabase.
     */
    protected ExtendedPropsModel model;
    /**
     * A single combo box and editor serve every row that has choices; getCellEditor replaces the
     * combo's item model each time an edit starts.
     */
    ComboBoxCellEditor comboEditor;
    JComboBox comboBox;

    private TableCellRenderer passwordRenderer;

    /**
     * Passing true for bLoadDefaults clears the stored properties first, so the rows come back
     * holding only what the driver reports.
     */
    void onRefreshClick(ActionEvent e) {
        model.loadDriverProperties(true, true);
    }

    /**
     * The model's removeRow fires no event, so the deletion is announced here before the selection
     * is moved.
     */
    void onRemoveClick(ActionEvent e) {
        int row = table.getSelectedRow();
        if (row != -1) {
            model.removeRow(row);
            model.fireTableRowsDeleted(row, row);
            int rowCount = model.getRowCount();
            // The selection moves to the row that slid into the removed slot, or else to the new
            // last row. For example, removing row 2 of 3 leaves a count of 2, so row 1 is
            // selected. When the table is empty, Remove is disabled.
            if (row < rowCount) {
                table.setRowSelectionInterval(row, row);
            }
            else
            if (rowCount > 0) {
                table.setRowSelectionInterval(rowCount - 1, rowCount - 1);
            }
            else {
                removeButton.setEnabled(false);
            }
        }
    }

    /**
     * The new blank row is always appended at the end, so its index is the count minus one; it is
     * announced, then selected.
     */
    void onAddClick(ActionEvent e) {
        model.addRow();
        int row = model.getRowCount() - 1;
        model.fireTableRowsInserted(row, row);
        table.setRowSelectionInterval(row, row);
        removeButton.setEnabled(true);
    }

    void buildComponents() throws Exception {
        table = new JTable() {
            // The row counts as the password row only when its name column equals "password"
            // exactly, including case.
            private boolean isPasswordRow(int row) {
                if (row != -1) {
                    Object name = getValueAt(row, 0);
                    if (name.equals("password")) {
                        return true;
                    }
                }
                return false;
            }

            /**
             * overridden to provide a custom renderer
             * @param rowIndex int
             * @param vColIndex int
             * @return TableCellRenderer
             */
            public TableCellRenderer getCellRenderer(int rowIndex, int vColIndex) {
                if (vColIndex == 1) {
                    if (isPasswordRow(rowIndex)) {
                        return getPasswordRenderer(ExtendedPropsPanel.this);
                    }
                }
                return super.getCellRenderer(rowIndex, vColIndex);
            }

            /**
             * overridden to provide a custom editor
             * @param rowIndex int
             * @param vColIndex int
             * @return TableCellEditor
             */
            public TableCellEditor getCellEditor(int rowIndex, int vColIndex) {
                if (vColIndex == 1) {
                    if (isPasswordRow(rowIndex)) {
                        return passwordEditor;
                    }
                    // removeAllItems runs before setModel because the combo box is reused across
                    // rows, so the choices of one row never carry over into another. Rows with no
                    // choices, or an empty choices array, fall through to the default text editor.
                    String choices[] = model.getChoices(rowIndex);
                    if ((choices != null) && (choices.length > 0)) {
                        comboBox.removeAllItems();
                        comboBox.setModel(new DefaultComboBoxModel(choices));
                        return comboEditor;
                    }
                }
                return super.getCellEditor(rowIndex, vColIndex);
            }
        };
        setLayout(layout);
        addButton.setText(Res.addRow);
        addButton.setMnemonic(Res.blankValue14.charAt(0));
        addButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onAddClick(e);
            }
        });
        removeButton.setText(Res.removeRow);
        removeButton.setMnemonic(Res.blankValue16.charAt(0));
        removeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onRemoveClick(e);
            }
        });
        refreshButton.setText(Res.useDriverDefaults);
        refreshButton.setMnemonic(Res.blankValue18.charAt(0));
        refreshButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onRefreshClick(e);
            }
        });
        scrollPane.setPreferredSize(new Dimension(300, 300));
        // The scroll pane spans four grid rows in column 0 with weight 1, so it takes all spare
        // space; the three buttons stack in column 1 with zero weight.
        add(scrollPane,
            new GridBagConstraints(0, 0, 1, 4, 1.0, 1.0
                                   , GridBagConstraints.CENTER,
                                   GridBagConstraints.BOTH,
                                   new Insets(4, 4, 4, 4), 0, 0));
        add(addButton,
            new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                   , GridBagConstraints.CENTER,
                                   GridBagConstraints.HORIZONTAL,
                                   new Insets(4, 4, 0, 4), 0, 0));
        add(removeButton,
            new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                                   , GridBagConstraints.CENTER,
                                   GridBagConstraints.HORIZONTAL,
                                   new Insets(4, 4, 0, 4), 0, 0));
        add(refreshButton,
            new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                                   , GridBagConstraints.CENTER,
                                   GridBagConstraints.HORIZONTAL,
                                   new Insets(4, 4, 0, 4), 0, 0));

        scrollPane.getViewport().add(table);
    }

    /**
     * Any failure while building is only printed, which can leave the panel partly laid out.
     */
    void initComponents() {
        try {
            buildComponents();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The result is built from the rows as they stand now, not from the properties stored by
     * setDatabase.
     */
    public java.util.Properties getProperties() {
        return model.toProperties();
    }

    /**
     * All four controls switch together, whatever the current selection is.
     */
    public void enableControls(boolean enabled) {
        table.setEnabled(enabled);
        removeButton.setEnabled(enabled);
        refreshButton.setEnabled(enabled);
        addButton.setEnabled(enabled);
    }

    /**
     * Assign a new Properties object
     *
     * @param props The assigned Properties object
     * @param driverLibrary The JDBC driver library (.jar, .zip, etc)
     * @param driverUrl The JDBC driver URL (jdbc:borland:dslocal)
     */
    public void setDatabase(java.util.Properties props, String driverLibrary, String driverUrl, boolean bIncludeAll) {
        // The model's setDatabase runs preShow, which rebuilds the rows before the table is
        // pointed at the model.
        model.setDatabase(props, driverLibrary, driverUrl, bIncludeAll);
        table.setModel(model);
        // Passing -1 spreads the available width over all columns.
        table.sizeColumnsToFit(-1);
        // The model's refresh clears the selection, so the first row is selected when there are
        // rows.
        if (table.getModel().getRowCount() > 0) {
            if (table.getSelectedRow() < 0) {
                table.setRowSelectionInterval(0, 0);
            }
        }
        // Remove is enabled only when a row ended up selected.
        removeButton.setEnabled(table.getSelectedRow() >= 0);
    }

    /**
     * Assign a new Properties object
     *
     * @param props The assigned Properties object
     * @param driverLibrary The JDBC driver library (.jar, .zip, etc)
     * @param driverUrl The JDBC driver URL (jdbc:borland:dslocal)
     */
    public void setDatabase(java.util.Properties props, String driverLibrary, String driverUrl) {
        // Defaults bIncludeAll to true, so every property the driver reports gets a row.
        setDatabase(props, driverLibrary, driverUrl, true);
    }


    /**
     * The buttons, scroll pane and layout are created before initComponents, because
     * buildComponents configures them and would fail on null fields.
     */
    public ExtendedPropsPanel() {
        scrollPane = new TableScrollPane();
        layout = new GridBagLayout();
        addButton = new JButton();
        spareLayout = new GridBagLayout();
        removeButton = new JButton();
        refreshButton = new JButton();
        model = new ExtendedPropsModel(this);
        comboBox = new JComboBox();
        comboEditor = new ComboBoxCellEditor(comboBox);
        passwordRenderer = new PasswordCellRenderer();
        passwordEditor = new DefaultCellEditor(new JPasswordField());
        initComponents();
    }

    /**
     * This cell renderer is meant to render text cells
     * in a JTable with a "password-safe" widget.
     */
    private static class PasswordCellRenderer extends JPasswordField implements TableCellRenderer {
        protected static Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);
        /**
         * When these are non-null, they replace the table's colors for unselected cells.
         */
        private Color backgroundColor;
        private Color foregroundColor;

        public Component getTableCellRendererComponent(JTable table, Object value,
                                             boolean isSelected, boolean hasFocus, int row, int column) {

            if (isSelected) {
                super.setForeground(table.getSelectionForeground());
                super.setBackground(table.getSelectionBackground());
            }
            else {
                super.setForeground((foregroundColor != null) ? foregroundColor : table.getForeground());
                super.setBackground((backgroundColor != null) ? backgroundColor : table.getBackground());
            }

            setFont(table.getFont());

            // A focused cell gets the look-and-feel focus border, and if it is editable, the focus
            // colors as well.
            if (hasFocus) {
                setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
                if (table.isCellEditable(row, column)) {
                    super.setForeground( UIManager.getColor("Table.focusCellForeground") );
                    super.setBackground( UIManager.getColor("Table.focusCellBackground") );
                }
            }
            else {
                setBorder(noFocusBorder);
            }

            // ---- begin optimization to avoid painting background ----
            Color back = getBackground();
            // The renderer is made opaque only when its background differs from the background of
            // an opaque table, so cells that match skip painting their own background.
            boolean colorMatch = (back != null) && back.equals(table.getBackground()) && table.isOpaque();
            setOpaque(!colorMatch);
            //---- end optimization to avoid painting background ----
            setText((value == null) ? "" : value.toString());
            return this;
        }
    }


    /**
     * Stores the rows and their count separately: every change to rows must be followed by
     * setRowCount, because getRowCount and toProperties read rowCount, while getValueAt and
     * getChoices check rows.size().
     */
    public class ExtendedPropsModel extends AbstractTableModel {
        /**
         * A clone of the caller's Properties, assigned by setDatabase; it stays null until then,
         * so preShow and loadDriverProperties must not run before setDatabase.
         */
        Properties properties;
        Vector rows;
        String driverUrl;
        String driverLibrary;
        private int rowCount = 0;
        ExtendedPropsPanel owner;

        /**
         * Rows with a null or empty name, or a null value, are skipped. A duplicate name keeps the
         * later row's value: rows user=a then user=b give user=b.
         */
        Properties toProperties() {
            Properties result = new Properties();
            for (int i = 0; i < rowCount; ++i) {
                DriverPropertyInfo info = (DriverPropertyInfo)rows.elementAt(i);
                String name = info.name;
                if ((name != null) && (name.length() > 0)) {
                    if (info.value != null) {
                        result.put(name, info.value);
                    }
                }
            }
            return result;
        }

        /**
         * The stored properties are cleared before the required check, so when a required row has
         * a null value the dialog appears, false is returned and the stored set stays empty. An
         * empty-string value passes the check.
         */
        public boolean updateExtendedProps() {
            if (properties != null) {
                properties.clear();
                for (int i = 0; i < rowCount; ++i) {
                    DriverPropertyInfo info = (DriverPropertyInfo)rows.elementAt(i);
                    if (info.required && (info.value == null)) {
                        JOptionPane.
                            showMessageDialog(owner,
                                DBUtilities.getWrappedText(Res.requiredValueMessage),
                                Res.alert, JOptionPane.INFORMATION_MESSAGE);

                        return false;
                    }
                }
                properties = toProperties();
            }
            return true;
        }

        /**
         * Indexes at or beyond rowCount are ignored, and no table event is fired; the caller does
         * that.
         */
        public void removeRow(int row) {
            if (row < rowCount) {
                rows.removeElementAt(row);
                setRowCount(rowCount - 1);
            }
        }

        /**
         * The blank name keeps the new row out of toProperties until a name is typed.
         */
        public void addRow() {
            DriverPropertyInfo info = new DriverPropertyInfo("", "");
            rows.addElement(info);
            setRowCount(rowCount + 1);
        }

        /**
         * Called by the 'JTable' to store an edited name or value.
         */
        public void setValueAt(Object value, int rowIndex, int colIndex) {
            if (rowIndex < rows.size()) {
                DriverPropertyInfo info = (DriverPropertyInfo)rows.elementAt(rowIndex);
                switch (colIndex) {
                    case 0: {
                        info.name = (String)value;
                    }
                    break;

                    case 1: {
                        info.value = (String)value;
                    }
                    break;
                }
            }
        }

        /**
         * Called by the 'JTable', provide access to a given Property value.
         */
        public Object getValueAt(int rowIndex, int colIndex) {
            // Indexes beyond the row list, and unknown columns, yield the empty string; the
            // required column shows Res.yes or nothing.
            String result = "";
            if (rowIndex < rows.size()) {
                DriverPropertyInfo info = (DriverPropertyInfo)rows.elementAt(rowIndex);
                switch (colIndex) {
                    case 0: {
                        result = info.name;
                    }
                    break;

                    case 1: {
                        result = info.value;
                    }
                    break;

                    case 2: {
                        result = info.required ? Res.yes : "";
                    }
                    break;
                }
            }
            return result;
        }

        /**
         * Each driver entry whose name appears in the stored properties takes that stored value,
         * and the name is removed from props, so the later loop adds only the names the driver did
         * not report. With bIncludeAll every non-null driver entry becomes a row; without it, only
         * entries that had a stored value do. For example, driver {user, password} with stored
         * {user=a, foo=b} gives user=a, foo=b when false, and user=a, password, foo=b when true.
         */
        void applyProperties(DriverPropertyInfo[] refInfo, boolean bIncludeAll) {
            Properties props = properties;
            try {
                rows.removeAllElements();

                if (refInfo != null) { // Initialize from driver prop info array
                    for (int i = 0; i < refInfo.length; ++i) {
                        if (refInfo[i] != null) {
                            if ((props != null) && (refInfo[i].name != null)) {
                                if (refInfo[i].name.length() > 0) {
                                    Object o = props.get(refInfo[i].name);
                                    if (o != null) {
                                        refInfo[i].value = (String)o;
                                        props.remove(refInfo[i].name);
                                        if (!bIncludeAll) {
                                            rows.addElement(refInfo[i]);
                                        }
                                    }
                                }
                            }
                            if (bIncludeAll) {
                                rows.addElement(refInfo[i]);
                            }
                        }
                    }
                }
                if (props != null) { // Initialize from Properties object
                    Enumeration names = props.propertyNames();
                    while (names.hasMoreElements()) {
                        String name = (String)names.nextElement();
                        String value = (String)props.get(name);
                        DriverPropertyInfo info = new DriverPropertyInfo(name, value);
                        rows.addElement(info);
                    }
                }
            }
            catch (Throwable ex) {
            }

            // The stored properties are rebuilt from the final rows, with a null value stored as
            // "", so properties and rows agree.
            props.clear();
            for (int i = 0; i < rows.size(); ++i) {
                DriverPropertyInfo info = (DriverPropertyInfo)rows.elementAt(i);
                props.put(info.name, (info.value == null) ? "" : info.value);
            }
            setRowCount(rows.size());
            // A structure change makes the table rebuild its columns and drop its selection.
            fireTableStructureChanged();
        }

        void loadDriverProperties(boolean bLoadDefaults, boolean bIncludeAll) {
            rows.removeAllElements();
            if (bLoadDefaults) { // Clear the stored properties
                properties.clear();
            }

            try {
                // The driver library is registered before the lookup so that DriverManager can
                // resolve the URL; failures are ignored and the lookup still runs.
                if ((driverLibrary != null) && (driverLibrary.length() > 0)) {
                    com.borland.dx.sql.dataset.Database.addDrivers(driverLibrary);
                }
            }
            catch (Throwable ex) {
            }

            Driver driver = null;
            try {
                // With no driver, refInfo stays null and applyProperties builds the rows from the
                // stored properties alone.
                driver = ((driverUrl != null) && (driverUrl.length() > 0)) ?
                          DriverManager.getDriver(driverUrl) : null;
            }
            catch (Throwable ex) {
            }

            DriverPropertyInfo [] refInfo = null;
            if (driver != null) {
                try {
                    // The stored properties are passed so the driver can report its schema
                    // relative to the values already set.
                    refInfo = driver.getPropertyInfo(driverUrl, properties);
                }
                catch (Throwable ex) {
                }
            }

            if (refInfo != null) { // Initialize the rows from the driver property info
                for (int i = 0; i < refInfo.length; ++i) {
                    DriverPropertyInfo info = refInfo[i];
                    rows.addElement(info);
                }
            }

            applyProperties(refInfo, bIncludeAll);

            if (owner.table.getRowCount() > 0) {
                owner.table.setRowSelectionInterval(0, 0);
                owner.removeButton.setEnabled(true);
            }
            else {
                owner.removeButton.setEnabled(false);
            }
        }

        public void preShow(boolean bIncludeAll) {
            // With stored entries, the driver schema is loaded and the stored values are kept
            // (bLoadDefaults false). With none, the row list is cleared and the driver is not
            // consulted, so the table starts empty.
            if (properties.size() > 0) {
                loadDriverProperties(false, bIncludeAll);
            }
            else {
                rows.removeAllElements();
                Enumeration names = properties.propertyNames();
                while (names.hasMoreElements()) {
                    String name = (String)names.nextElement();
                    DriverPropertyInfo info = 
                        new DriverPropertyInfo(name, (String)properties.get(name));
                    rows.addElement(info);
                }
            }
            // Sets rowCount directly, then tells the table, which drops its old selection.
            rowCount = rows.size();
            fireTableDataChanged();

            if (owner.table.getModel().getRowCount() > 0) {
                if (owner.table.getSelectedRow() < 0) {
                    owner.table.setRowSelectionInterval(0, 0);
                }
            }
            owner.removeButton.setEnabled(owner.table.getSelectedRow() >= 0);
        }

        public void preShow() {
            preShow(true);
        }

        /**
         * Returns null for an index beyond the rows, or when the driver listed no choices for that
         * property.
         */
        public String[] getChoices(int rowIndex) {
            String result[] = null;
            if (rowIndex < rows.size()) {
                DriverPropertyInfo info = (DriverPropertyInfo)rows.elementAt(rowIndex);
                result = info.choices;
            }
            return result;
        }

        /**
         * Assign a new Properties object
         *
         * @param props The assigned Properties object
         * @param driverLibrary The JDBC driver library (.jar, .zip, etc)
         * @param driverUrl The JDBC driver URL (jdbc:borland:dslocal)
         */
        public void setDatabase(java.util.Properties props, String driverLibrary, String driverUrl, boolean bIncludeAll) {
            this.driverLibrary = driverLibrary;
            this.driverUrl = driverUrl;
            // The copy means that later clear and put calls on the stored set never reach the
            // caller's object; a null argument becomes an empty set.
            this.properties = (props == null) ? new java.util.Properties() : (Properties)props.clone();
            preShow(bIncludeAll);
        }

        /**
         * Assign a new Properties object
         *
         * @param props The assigned Properties object
         * @param driverLibrary The JDBC driver library (.jar, .zip, etc)
         * @param driverUrl The JDBC driver URL (jdbc:borland:dslocal)
         */
        public void setDatabase(java.util.Properties props, String driverLibrary, String driverUrl) {
            setDatabase(props, driverLibrary, driverUrl, true);
        }

        /**
         * Only records the count; callers fire the matching table event themselves.
         */
        public void setRowCount(int count) {
            if (count != this.rowCount) {
                this.rowCount = count;
            }
        }

        public int getRowCount() {
            return rowCount;
        }

        public String getColumnName(int colIndex) {
            String result = "";
            switch (colIndex) {
                case 0: {
                    result = Res.name;
                }
                break;

                case 1: {
                    result = Res.value;
                }
                break;

                case 2: {
                    result = Res.required;
                }
                break;
            }
            return result;
        }

        public int getColumnCount() {
            return 3;
        }

        /**
         * Name and value can be edited; the required column is read-only.
         */
        public boolean isCellEditable(int rowIndex, int colIndex) {
            return colIndex < 2;
        }

        public ExtendedPropsModel(ExtendedPropsPanel owner) {
            rows = new Vector();
            properties = null;
            this.owner = owner;
        }
    }

    /**
     * This cell editor is used with selectable property values.
     */
    class ComboBoxCellEditor extends DefaultCellEditor {

        /**
         * The editor component takes the table's background and foreground, so the combo box
         * blends into the grid while it is open.
         */
        public Component getTableCellEditorComponent(JTable table, Object value,
                                             boolean isSelected, int row, int column) {

            // Match the enclosing JTable color scheme
            //
            Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
            if (c != null) {
                c.setBackground(table.getBackground());
                c.setForeground(table.getForeground());
            }
            return c;
        }

        public ComboBoxCellEditor(JComboBox comboBox) {
            super(comboBox);
        }
    }
}
