/*
 * Modal dialog that shows an EditDatabasePanel for one DatabaseInfo, with OK, Cancel and Help
 * buttons beneath it. Both constructors create the buttons and the button layout before calling
 * init. init then builds the panel and layout and packs the window. OK has the panel commit its
 * driver and URL into the DatabaseInfo, sets the saved flag and disposes. Cancel disposes without
 * calling saveChanges, and callers read isOK afterwards to learn which path closed the dialog.
 */
package com.borland.jdbcx.dialogs;

import com.borland.jdbcx.common.DefaultDialog;
import com.borland.jdbcx.metadata.DatabaseInfo;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

public class EditDatabaseDialog extends DefaultDialog {

  /**
   * Passed to the panel as its isNew argument; init sets it to false before buildUi runs.
   */
  private boolean isNew;
  /**
   * The record the panel edits; saveChanges writes into this same object.
   */
  private DatabaseInfo databaseInfo;

  /**
   * Layout for buttonPanel, created in the constructors before init so that buildUi can install
   * it.
   */
  private GridBagLayout layout;
  private JPanel buttonPanel = new JPanel();
  private JButton helpButton;
  private JButton okButton;
  private JButton cancelButton;
  /**
   * Set only in saveAndClose, so any other way of closing leaves it false, and isOK reports it.
   */
  private boolean saved;

  private EditDatabasePanel databasePanel;

  /** invoked when user clicks Help */
  static void onHelp( EditDatabaseDialog dialog, ActionEvent e ) {
    // Delegates to the panel, whose help topic depends on the driver selected there.
    dialog.showHelp( e );
  }

  /** invoked when user clicks OK */
  static void onOk( EditDatabaseDialog dialog, ActionEvent e ) {
    dialog.saveAndClose( e );
  }

  /** invoked when user clicks Cancel */
  static void onCancel( EditDatabaseDialog dialog, ActionEvent e ) {
    dialog.closeDialog( e );
  }

  private void showHelp( ActionEvent e ) {
    databasePanel.showHelp();
  }

  private void closeDialog( ActionEvent e ) {
    dispose();
  }

  /**
   * Commits, marks saved, then disposes; if saveChanges throws, saved stays false and the dialog
   * stays open.
   */
  private void saveAndClose( ActionEvent e ) {
    databasePanel.saveChanges();
    saved = true;
    dispose();
  }

  /**
   * Needs databaseInfo and isNew set and the three buttons already created, because it only sets
   * their text and listeners.
   */
  private void buildUi() throws Exception {
    databasePanel = new EditDatabasePanel( databaseInfo, isNew );
    databasePanel.setDialog( this );
    buttonPanel.setLayout( layout );
    cancelButton.setText( Res.cancelButtonText );
    cancelButton.addActionListener( new java.awt.event.ActionListener() {
      // Each listener keeps the enclosing dialog in a final field and forwards to the matching
      // static handler.
      private final EditDatabaseDialog dialog;  { dialog = EditDatabaseDialog.this; }
      public void actionPerformed(ActionEvent e) {
        EditDatabaseDialog.onCancel( dialog, e );
      }
    });
    okButton.setText( Res.okButtonText );
    okButton.addActionListener( new java.awt.event.ActionListener() {
      private final EditDatabaseDialog dialog;  { dialog = EditDatabaseDialog.this; }
      public void actionPerformed( ActionEvent e ) {
        EditDatabaseDialog.onOk( dialog, e );
      }
    });
    helpButton.setText( Res.helpButtonText );
    helpButton.addActionListener( new ActionListener() {
      private final EditDatabaseDialog dialog;  { dialog = EditDatabaseDialog.this; }
      public void actionPerformed( ActionEvent e ) {
        EditDatabaseDialog.onHelp( dialog, e );
      }
    });

    JPanel mainPanel = new JPanel();

    // set layouts
    mainPanel.setLayout( new GridBagLayout() );
    getContentPane().setLayout( new GridBagLayout() );

    // add components
    getContentPane().add( mainPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(8, 8, 8, 8), 0, 0) );

    // Row 0 holds the edit panel with no vertical weight, and the empty panel in row 1 takes all
    // extra height, so the buttons stay at the lower right in row 2.
    mainPanel.add( databasePanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0) );
    mainPanel.add( new JPanel(), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0) );
    mainPanel.add( buttonPanel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(8, 0, 0, 0), 0, 0) );
    // OK, Cancel and Help run left to right in columns 0 to 2, with 8-pixel gaps before Cancel and
    // Help.
    buttonPanel.add( okButton, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0) );
    buttonPanel.add( cancelButton, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 0), 0, 0) );
    buttonPanel.add( helpButton, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 0), 0, 0) );

    // dialog buttons
    setDefaultButton( okButton );
    // Together with the default button set above, registers Cancel and Help with DefaultDialog.
    setCancelButton( cancelButton );
    setHelpButton( helpButton );
  }

  public boolean isOK() {
    return saved;
  }

  public void show() {
    super.show();
  }

  /**
   * Builds, then packs; an exception from buildUi is printed and swallowed, so pack is skipped but
   * construction still completes.
   */
  private void init( DatabaseInfo dbi ) {
    this.databaseInfo = dbi;
    isNew = false;
    try {
      buildUi();
      pack();
    }
    catch( Exception e ) {
      e.printStackTrace();
    }
  }

  /**
   * Modal; the same as the Frame constructor apart from the owner type.
   */
  public EditDatabaseDialog(Dialog owner, String title, DatabaseInfo dbi ) {
    super(owner, title, true);
    cancelButton = new JButton();
    okButton = new JButton();
    helpButton = new JButton();
    saved = false;
    layout = new GridBagLayout();
    init( dbi );
  }

  public EditDatabaseDialog(Frame owner, String title, DatabaseInfo dbi) {
    super(owner, title, true);
    cancelButton = new JButton();
    okButton = new JButton();
    helpButton = new JButton();
    saved = false;
    layout = new GridBagLayout();
    init( dbi );
  }

}
