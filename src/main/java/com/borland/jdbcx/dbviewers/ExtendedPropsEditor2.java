/*
 * Dialog for editing a DatabaseInfo's extended properties, with an ExtendedPropsPanel above a
 * strip of OK, Cancel and Help buttons. Each constructor creates the panel and strip before
 * initDialog, since buildLayout adds both. setDatabase must be called before each showing: it
 * loads the panel and clears okPressed, which only a successful OK sets again, so isOK afterwards
 * tells whether properties were stored.
 */
package com.borland.jdbcx.dbviewers;

import com.borland.dbswing.ButtonStrip;
import com.borland.jdbcx.common.DefaultDialog;
import com.borland.jdbcx.common.Help;
import com.borland.jdbcx.metadata.DatabaseInfo;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

public class ExtendedPropsEditor2
    extends DefaultDialog {

  DatabaseInfo databaseInfo;
  static String title = Res.extendedPropertiesHeader;
  boolean okPressed;

  JButton okButton;
  JButton cancelButton;
  JButton helpButton;
  private ButtonStrip buttonStrip;
  private ExtendedPropsPanel propsPanel;

  private BorderLayout layout = new BorderLayout();

  private JPanel contentPanel = new JPanel();

  void onHelp(ActionEvent actionEvent) {
    Help.invoke(this, 10);
  }

  void onCancel(ActionEvent actionEvent) {
    // Closes without touching the DatabaseInfo, leaving isOK false.
    dispose();
  }

  void onOk(ActionEvent actionEvent) {
    // Stays open if the panel's model rejects the edits; otherwise the properties are stored on
    // the DatabaseInfo inside a new edit, which is not committed here.
    if (propsPanel.model.updateExtendedProps()) {
      databaseInfo.beginEdit();
      databaseInfo.setExtendedProperties(propsPanel.model.properties);
      okPressed = true;
      dispose();
    }
  }

  void buildLayout() throws Exception {
    contentPanel.setLayout(layout);

    okButton = buttonStrip.createOkButton(true);
    cancelButton = buttonStrip.createCancelButton(true);
    helpButton = buttonStrip.createHelpButton(true);
    helpButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        onHelp(e);
      }
    });
    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        onCancel(e);
      }
    });
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        onOk(e);
      }
    });

    getContentPane().add(contentPanel);

    contentPanel.add(buttonStrip, BorderLayout.SOUTH);
    contentPanel.add(propsPanel, BorderLayout.CENTER);

    // Registers the three buttons with DefaultDialog as its cancel, default and help buttons.
    this.setCancelButton(cancelButton);
    this.setDefaultButton(okButton);
    this.setHelpButton(helpButton);
  }

  void initDialog() {
    // Failures while building are printed and the dialog is still constructed.
    try {
      buildLayout();
      pack();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public boolean isOK() {
    return okPressed;
  }

  public void setDatabase(DatabaseInfo db) {
    databaseInfo = db;
    okPressed = false;

    propsPanel.setDatabase(db.getExtendedProperties(), db.getDriver(),
                           db.getURL(), false);
  }

  public ExtendedPropsEditor2(Dialog owner) {
    super(owner, title, true);
    propsPanel = new ExtendedPropsPanel();
    buttonStrip = new ButtonStrip();
    okPressed = false;
    initDialog();
  }

  public ExtendedPropsEditor2(Frame owner) {
    super(owner, title, true);
    propsPanel = new ExtendedPropsPanel();
    buttonStrip = new ButtonStrip();
    okPressed = false;
    initDialog();
  }
}
