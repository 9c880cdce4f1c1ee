/*
 * Panel for connection settings: driver and URL come from an embedded EditDatabasePanel, alongside
 * user name, password and a read-only extended properties summary. The constructor only creates
 * widgets. setDatabaseInfo binds the DatabaseInfo being edited, builds the layout and wires the
 * buttons, so it must run before any method that uses databasePanel. Choosing an existing
 * connection copies a BrowseUrlDialog pick into that same DatabaseInfo, and saveChanges writes
 * typed values back into it. The properties editor opens only after setDialog has supplied an
 * owner.
 */
package com.borland.jdbcx.common;

import com.borland.jdbcx.dbregistry.DatabaseRegistry;
import com.borland.jdbcx.dbviewers.ExtendedPropsEditor2;
import com.borland.jdbcx.dialogs.EditDatabasePanel;
import com.borland.jdbcx.metadata.DatabaseInfo;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class ConnectionPanel extends JPanel {

  /**
   * Owner for child dialogs; null until setDialog is called.
   */
  private Dialog dialog;

  private JButton chooseExistingButton;
  private JButton browseButton;
  private JTextField extendedPropsField;
  private JLabel extendedPropsLabel;
  private JPasswordField passwordField;
  private JLabel passwordLabel;
  private JTextField userNameField;
  private JLabel userLabel;

  private GridBagLayout fieldsLayout;
  private GridBagLayout controlsLayout;
  private BorderLayout borderLayout;

  private EditDatabasePanel databasePanel;
  /**
   * Edited in place: picks and saves write into this object rather than replacing it.
   */
  private DatabaseInfo databaseInfo;
  private JPanel fieldsPanel;

  private JPanel controlsPanel = new JPanel();

  void onChooseExisting(ActionEvent e)
  {
    // Read after show() returns; a null result means the user cancelled or closed the dialog, and
    // nothing is changed.
    BrowseUrlDialog dlg = new BrowseUrlDialog(dialog);
    dlg.setLocationRelativeTo(this);
    dlg.show();
    DatabaseInfo info = dlg.getSelectedDatabaseInfo();
    if (info != null) {
      // Copies the URL, driver, extended properties and user name; the password stays as typed.
      databaseInfo.setURL(info.getURL());
      databaseInfo.setDriver(info.getDriver());
      databaseInfo.setExtendedProperties(info.getExtendedProperties());
      databaseInfo.setUserName(info.getUserName());
      // The widgets are refreshed by hand because the copy above changes only databaseInfo.
      databasePanel.getDriverComboBox().setSelectedItem(databaseInfo.getDriver());
      databasePanel.getUrlTextField().setText(databaseInfo.getURL());
      userNameField.setText(databaseInfo.getUserName());
      extendedPropsField.setText(databaseInfo.getSecureStringifiedExtendedProps());
      // Focus goes to the field still to fill: the user field when the chosen entry has an empty
      // user name, otherwise the password field.
      if (databaseInfo.getUserName().length() == 0)
        userNameField.requestFocus();
      else
        passwordField.requestFocus();
    }
  }
  void onEditExtendedProps(ActionEvent e)
  {
    ExtendedPropsEditor2 dlg = null;
    // Without an owner from setDialog, the editor is not opened.
    if (dialog != null)
      dlg = new ExtendedPropsEditor2(dialog);
    if (dlg != null) {
      // Pending URL and driver edits are saved first, so the editor sees current values.
      databasePanel.saveChanges();
      dlg.setDatabase(databaseInfo);
      dlg.setLocationRelativeTo(this);
      dlg.show();
      // Refreshed after the editor closes, because the editor works on databaseInfo directly.
      extendedPropsField.setText(databaseInfo.getSecureStringifiedExtendedProps());
    }
  }
  public void setDatabaseInfo(DatabaseInfo databaseInfo)
  {
    this.databaseInfo = databaseInfo;
    // Each call builds a new EditDatabasePanel and adds the components and listeners again, so
    // call it once per panel.
    databasePanel = new EditDatabasePanel(databaseInfo, false);
    userNameField.setText(databaseInfo.getUserName());
    extendedPropsField.setText(databaseInfo.getSecureStringifiedExtendedProps());
    setLayout(borderLayout);
    controlsPanel.setLayout(controlsLayout);
    fieldsPanel.setLayout(fieldsLayout);
    userLabel.setText(Res.usernameLabel);
    // The mnemonic is the first character of the Res string.
    userLabel.setDisplayedMnemonic(Res.emptyText48.charAt(0));
    userLabel.setLabelFor(userNameField);
    passwordLabel.setText(Res.passwordLabel);
    passwordLabel.setDisplayedMnemonic(Res.emptyText50.charAt(0));
    passwordLabel.setLabelFor(passwordField);
    extendedPropsLabel.setText(Res.extendedPropertiesLabel);
    extendedPropsLabel.setDisplayedMnemonic(Res.emptyText52.charAt(0));
    // Tied to the browse button rather than the disabled field, so the mnemonic reaches a control
    // that can take focus.
    extendedPropsLabel.setLabelFor(browseButton);
    // Extended properties change only through the editor opened by browseButton.
    extendedPropsField.setEnabled(false);
    browseButton.setIcon(ButtonIcons.ICON_DOTDOTDOT);
    browseButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        onEditExtendedProps(e);
      }
    });
    // Enabled only when the registry holds at least one database when this runs; it is not
    // re-checked later.
    chooseExistingButton.setEnabled(DatabaseRegistry.getDatabases().length > 0);
    chooseExistingButton.setMnemonic(Res.emptyText55.charAt(0));
    chooseExistingButton.setText(Res.chooseConnectionButton);
    chooseExistingButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        onChooseExisting(e);
      }
    });
    add(controlsPanel, BorderLayout.CENTER);
    // controlsPanel grid: the choose button in row 0, the database panel in row 1 and the fields
    // panel in row 2. The last two span two columns and stretch horizontally.
    controlsPanel.add(
      chooseExistingButton,
      new GridBagConstraints(
        0,
        0,
        1,
        1,
        0.0,
        0.0,
        GridBagConstraints.SOUTHWEST,
        GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0),
        0,
        0));
    controlsPanel.add(
      databasePanel,
      new GridBagConstraints(
        0,
        1,
        2,
        1,
        1.0,
        0.0,
        GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL,
        new Insets(4, 0, 0, 0),
        0,
        0));
    controlsPanel.add(
      fieldsPanel,
      new GridBagConstraints(
        0,
        2,
        2,
        1,
        1.0,
        0.0,
        GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL,
        new Insets(4, 0, 0, 0),
        0,
        0));
    // fieldsPanel grid: labels in row 0 and the user and password fields in row 1, where they
    // share extra width. Row 2 holds the properties label. Row 3 holds a sub-panel in which the
    // field stretches beside the fixed-size browse button.
    fieldsPanel.add(
      userLabel,
      new GridBagConstraints(
        0,
        0,
        1,
        1,
        0.0,
        0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0),
        0,
        0));
    fieldsPanel.add(
      userNameField,
      new GridBagConstraints(
        0,
        1,
        1,
        1,
        1.0,
        0.0,
        GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL,
        new Insets(1, 0, 0, 0),
        0,
        0));
    fieldsPanel.add(
      passwordLabel,
      new GridBagConstraints(
        1,
        0,
        1,
        1,
        0.0,
        0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(4, 4, 0, 0),
        0,
        0));
    fieldsPanel.add(
      passwordField,
      new GridBagConstraints(
        1,
        1,
        1,
        1,
        1.0,
        0.0,
        GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL,
        new Insets(1, 4, 0, 0),
        0,
        0));
    fieldsPanel.add(
      extendedPropsLabel,
      new GridBagConstraints(
        0,
        2,
        1,
        1,
        0.0,
        0.0,
        GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL,
        new Insets(4, 0, 0, 0),
        0,
        0));
    JPanel extendedPropsPanel = new JPanel();
    extendedPropsPanel.setLayout(new GridBagLayout());
    fieldsPanel.add(
        extendedPropsPanel,
        new GridBagConstraints(
          0,
          3,
          2,
          1,
          1.0,
          0.0,
          GridBagConstraints.CENTER,
          GridBagConstraints.HORIZONTAL,
          new Insets(1, 0, 0, 0),
          0,
          0));
    extendedPropsPanel.add(
      extendedPropsField,
      new GridBagConstraints(
          0,
          0,
          1,
          1,
          1.0,
          0.0,
          GridBagConstraints.CENTER,
          GridBagConstraints.HORIZONTAL,
          new Insets(0, 0, 0, 0),
          0,
          0));
    extendedPropsPanel.add(
        browseButton,
        new GridBagConstraints(
            1,
            0,
            1,
            1,
            0.0,
            0.0,
            GridBagConstraints.CENTER,
            GridBagConstraints.NONE,
            new Insets(0, 4, 0, 0),
            0,
            0));
  }
  /**
   * The database panel saves its own fields first; the user name and password are then copied from
   * the text fields into databaseInfo.
   */
  public void saveChanges()
  {
    databasePanel.saveChanges();
    databaseInfo.setUserName(getUserName());
    databaseInfo.setPassword(getPassword());
  }
  public void setDialog(Dialog d)
  {
    dialog = d;
    // databasePanel is null until setDatabaseInfo has run, so that call must come first.
    databasePanel.setDialog(d);
  }
  public JPanel getControlsPanel()
  {
    return controlsPanel;
  }
  public JLabel getPasswordLabel()
  {
    return passwordLabel;
  }
  public JLabel getUserLabel()

  {
    return userLabel;
  }
  public JButton getChooseExistingButton()
  {
    return chooseExistingButton;
  }
  public JTextField getUrlTextField()
  {
    return databasePanel.getUrlTextField();
  }
  public JComboBox getDriverComboBox()
  {
    return databasePanel.getDriverComboBox();
  }
  public String getPassword()
  {
    return new String(passwordField.getPassword());
  }
  public String getUserName()
  {
    return userNameField.getText();
  }
  public ConnectionPanel()
  {
    fieldsPanel = new JPanel();
    borderLayout = new BorderLayout();
    controlsLayout = new GridBagLayout();
    fieldsLayout = new GridBagLayout();
    userLabel = new JLabel();
    userNameField = new JTextField();
    passwordLabel = new JLabel();
    passwordField = new JPasswordField();
    extendedPropsLabel = new JLabel();
    extendedPropsField = new JTextField();
    browseButton = new JButton();
    chooseExistingButton = new JButton();
  }
}
