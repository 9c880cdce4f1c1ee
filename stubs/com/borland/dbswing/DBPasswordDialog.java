// Stand-in for the missing com.borland.dbswing library, written from this program's calls.
package com.borland.dbswing;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/** Modal prompt for a user name and a password. OK is enabled only while the required fields are filled in. */
public class DBPasswordDialog extends JDialog {
  private final JTextField userField = new JTextField(20);
  private final JPasswordField passwordField = new JPasswordField(20);
  private JButton okButton;
  private boolean userNameRequired = true, passwordRequired = true, okPressed;

  public DBPasswordDialog(Dialog owner, String title) {
    super(owner, title, true);
    build();
  }

  public DBPasswordDialog(String title, Frame owner) {
    super(owner, title, true);
    build();
  }

  private void build() {
    JPanel fields = new JPanel(new GridBagLayout());
    fields.setBorder(BorderFactory.createEmptyBorder(8, 8, 0, 8));
    addRow(fields, 0, "User name:", userField);
    addRow(fields, 1, "Password:", passwordField);
    ButtonStrip buttons = new ButtonStrip();
    okButton = buttons.createOkButton(true);
    okButton.addActionListener(e -> { okPressed = true; dispose(); });
    buttons.createCancelButton(true).addActionListener(e -> dispose());
    DocumentListener check = new DocumentListener() {
      public void insertUpdate(DocumentEvent e) { updateOk(); }
      public void removeUpdate(DocumentEvent e) { updateOk(); }
      public void changedUpdate(DocumentEvent e) { updateOk(); }
    };
    userField.getDocument().addDocumentListener(check);
    passwordField.getDocument().addDocumentListener(check);
    getContentPane().add(fields, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    getRootPane().setDefaultButton(okButton);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    updateOk();
    pack();
  }

  private static void addRow(JPanel panel, int row, String label, JTextComponent field) {
    panel.add(new JLabel(label), new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 4, 8), 0, 0));
    panel.add(field, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 4, 0), 0, 0));
  }

  private void updateOk() {
    okButton.setEnabled((!userNameRequired || userField.getDocument().getLength() > 0)
        && (!passwordRequired || passwordField.getDocument().getLength() > 0));
  }

  public void setUserNameRequired(boolean required) {
    userNameRequired = required;
    updateOk();
  }

  public void setPasswordRequired(boolean required) {
    passwordRequired = required;
    updateOk();
  }

  public void setUserName(String userName) {
    userField.setText(userName);
  }

  public String getUserName() {
    return userField.getText();
  }

  public String getPassword() {
    return new String(passwordField.getPassword());
  }

  /** True once the dialog was closed with OK. */
  public boolean isOKPressed() {
    return okPressed;
  }
}
