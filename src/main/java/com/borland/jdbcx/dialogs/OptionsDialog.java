/*
 * Modal dialog with tabs for general settings, load and query settings, drivers,
 * OracleOptionsPanel and table-creation options. The constructor creates every control and
 * sub-panel. buildUi then seeds the check boxes and load-option radio buttons from the static
 * Preferences getters, gets OK, Cancel and Help from the ButtonStrip and lays everything out.
 * Nothing is written while the dialog is open. OK passes each control's state to the matching
 * Preferences setter, has DriversPanel, OracleOptionsPanel and CreateTableOptions save themselves
 * and disposes; Cancel disposes without saving.
 */
package com.borland.jdbcx.dialogs;

import com.borland.dbswing.ButtonStrip;
import com.borland.jdbcx.common.DefaultDialog;
import com.borland.jdbcx.common.Help;
import com.borland.jdbcx.common.Preferences;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;

public class OptionsDialog extends DefaultDialog {

  /**
   * Each box is seeded from, and saved to, the Preferences getter and setter with the matching
   * name.
   */
  private JCheckBox
    displayAllSchemasBox,
    generateCatalogBox,
    liveQueryBox,
    rememberPasswordsBox,
    useTransactionsBox;

  /**
   * Made mutually exclusive by one ButtonGroup in buildUi; in declared order they stand for load
   * codes 4, 0 and 2.
   */
  private JRadioButton
    loadUncachedButton,
    loadAllButton,
    loadAsNeededButton;

  private JButton cancelButton;
  /**
   * Supplies the OK, Cancel and Help buttons and is also the container they are added to, at the
   * lower right.
   */
  private ButtonStrip buttonStrip;
  private JPanel loadOptionPanel;
  private GridBagLayout layout, loadOptionLayout;
  private JPanel optionsPanel;
  private JPanel tabPanel;
  private GridLayout tabPanelLayout;
  private JPanel contentPanel = new JPanel();
  private JButton helpButton;
  private JPanel generalPanel;  // the GUI elements of the general options panel

  /**
   * Each sub-panel keeps its own settings and writes them through its own save method when OK is
   * clicked.
   */
  private CreateTableOptions tableOptionsPanel;
  private OracleOptionsPanel oraclePanel;
  private DriversPanel driversPanel;
  private JButton okButton;
  private JTabbedPane tabbedPane;

  /** invoked when user clicks OK button */
  static void onOk( OptionsDialog dialog, ActionEvent e ) {
    dialog.saveAndClose( e );
  }

  /** invoked when user clicks Cancel button */
  static void onCancel( OptionsDialog dialog, ActionEvent e ) {
    dialog.closeDialog( e );
  }

  /** invoked when user clicks Help button */
  static void onHelp( OptionsDialog dialog, ActionEvent e ) {
    dialog.showHelp( e );
  }

  private void showHelp( ActionEvent e ) {
    // Always opens help topic 1, whichever tab is showing.
    Help.invoke( this, 1 );
  }

  private void closeDialog( ActionEvent e ) {
    dispose();
  }

  /**
   * Writes every setting before disposing; if a call throws, later settings are not written and
   * the dialog stays open.
   */
  private void saveAndClose( ActionEvent e ) {
    // load option codes: 0 = all, 2 = as needed, 4 = uncached
    int loadOption = 2;
    // If none of the three buttons is selected, the as-needed option (2) is saved.
    if( loadAsNeededButton.isSelected() )
      loadOption = 2;
    else if( loadAllButton.isSelected() )
      loadOption = 0;
    else if( loadUncachedButton.isSelected() )
      loadOption = 4;
    // buildUi reads this code back with the same mapping, so a saved 4 reselects
    // loadUncachedButton the next time the dialog opens.
    Preferences.setLoadOption( loadOption );
    Preferences.setLiveQuery( liveQueryBox.isSelected() );
    Preferences.setRememberPasswords( rememberPasswordsBox.isSelected() );
    Preferences.setUseTransactions( useTransactionsBox.isSelected() );
    Preferences.setGenerateCatalog( generateCatalogBox.isSelected() );
    Preferences.setDisplayAllSchemas( displayAllSchemasBox.isSelected() );
    // The sub-panels save after all Preferences values, in the order drivers, OracleOptionsPanel,
    // table options.
    driversPanel.save();
    oraclePanel.save();
    tableOptionsPanel.save();
    dispose();
  }

  /**
   * Must run after the constructor has created every control and sub-panel; the only fields it
   * assigns itself are okButton, cancelButton and helpButton.
   */
  void buildUi() throws Exception {
    loadAsNeededButton.setText( Res.resourceString16 );
    loadAsNeededButton.setMnemonic( Res.resourceString17.charAt(0) );
    loadAllButton.setText( Res.resourceString18 );
    loadAllButton.setMnemonic( Res.resourceString19.charAt(0) );
    loadUncachedButton.setText( Res.resourceString20 );
    loadUncachedButton.setMnemonic( Res.resourceString21.charAt(0) );
    // The three load buttons join this group below, so at most one can be selected.
    ButtonGroup bg = new ButtonGroup();
    useTransactionsBox.setText( Res.resourceString22 );
    useTransactionsBox.setMnemonic( Res.resourceString23.charAt(0) );
    useTransactionsBox.setSelected( Preferences.getUseTransactions() );
    generateCatalogBox.setText( Res.resourceString62 );
    generateCatalogBox.setMnemonic( Res.resourceString63.charAt(0) );
    generateCatalogBox.setSelected( Preferences.getGenerateCatalog() );

    bg.add( loadAllButton );
    bg.add( loadUncachedButton );
    bg.add( loadAsNeededButton );
    // Restores the saved load code; an unrecognised code leaves every button unselected, and a
    // later OK would then store 2.
    switch( Preferences.getLoadOption() ) {
      case 0:
        loadAllButton.setSelected( true );
        break;
      case 2:
        loadAsNeededButton.setSelected( true );
        break;
      case 4:
        loadUncachedButton.setSelected( true );
        break;
      default:
        break;
    }
    contentPanel.setLayout( new GridBagLayout() );
    // The buttons come from ButtonStrip; the listeners added below forward to the static handlers
    // through the captured dialog.
    okButton = buttonStrip.createOkButton( true );
    cancelButton = buttonStrip.createCancelButton( true );
    helpButton = buttonStrip.createHelpButton( true );
    helpButton.addActionListener( new ActionListener() {
      private final OptionsDialog dialog;  { dialog = OptionsDialog.this; }
      public void actionPerformed(ActionEvent e) {
        OptionsDialog.onHelp( dialog, e );
      }});

    tabPanel.setLayout( tabPanelLayout );

    cancelButton.addActionListener( new java.awt.event.ActionListener() {
      private final OptionsDialog dialog;  { dialog = OptionsDialog.this; }
      public void actionPerformed( ActionEvent e ) {
        OptionsDialog.onCancel( dialog, e );
      }
    });
    okButton.addActionListener( new java.awt.event.ActionListener() {
      private final OptionsDialog dialog;  { dialog = OptionsDialog.this; }
      public void actionPerformed( ActionEvent e ) {
        OptionsDialog.onOk( dialog, e );
      }
    });
    optionsPanel.setLayout( new GridBagLayout() );
    liveQueryBox.setText( Res.resourceString24 );
    liveQueryBox.setMnemonic( Res.resourceString25.charAt(0) );
    liveQueryBox.setSelected( Preferences.getLiveQuery() );
    rememberPasswordsBox.setText( Res.resourceString26 );
    rememberPasswordsBox.setMnemonic( Res.resourceString27.charAt(0) );
    rememberPasswordsBox.setSelected( Preferences.getRememberPasswords() );
    displayAllSchemasBox.setText( Res.resourceString74 );
    displayAllSchemasBox.setMnemonic( Res.resourceString75.charAt(0) );
    displayAllSchemasBox.setSelected( Preferences.getDisplayAllSchemas() );

    generalPanel.setLayout( new GridBagLayout() );
    // Rows 0 and 1 of the general tab hold the password and schema boxes, and the weighted empty
    // panel in row 4 takes the extra height so they stay at the top.
    generalPanel.add( rememberPasswordsBox, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
          , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 0, 8), 0, 0));
    generalPanel.add( displayAllSchemasBox, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
          , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 0, 8), 0, 0));

    generalPanel.add( new JPanel(), new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0
          , GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));

    loadOptionPanel.setLayout( loadOptionLayout );
    // contentPanel fills the content pane and holds the tab area in row 0 and the button strip in
    // row 1.
    getContentPane().add( contentPanel );
    loadOptionPanel.setBorder(BorderFactory.createTitledBorder( Res.resourceString28 ) );

    // add components
    contentPanel.add( tabPanel, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
      ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 4, 4, 4), 0, 0) );
    // The strip sits in column 1 while tabPanel spans columns 0 and 1, so the buttons line up with
    // the right edge.
    contentPanel.add(buttonStrip, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
      ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0) );
    // Buttons go into the strip left to right as OK, Cancel, Help; Help has slightly larger
    // insets.
    buttonStrip.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
      ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0) );
    buttonStrip.add(cancelButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
      ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0) );
    buttonStrip.add(helpButton,   new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
      ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0) );

    // general options
    tabPanel.add(tabbedPane, null);
    // Tab order: general, load and query options, drivers, OracleOptionsPanel, table creation.
    tabbedPane.addTab( Res.resourceString29, generalPanel );
    tabbedPane.addTab( Res.resourceString30, optionsPanel );
    tabbedPane.addTab(Res.resourceString61, driversPanel);
    tabbedPane.addTab(Res.resourceString64, oraclePanel);
    tabbedPane.addTab( Res.resourceString38, tableOptionsPanel );
    // The second tab stacks the load-option group, then the live query, transactions and catalog
    // boxes, with an empty weighted panel in row 4 taking the extra height.
    optionsPanel.add( loadOptionPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 0, 8), 0, 0) );
    optionsPanel.add( liveQueryBox, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 8), 0, 0) );
    optionsPanel.add( useTransactionsBox, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 8), 0, 0) );
    optionsPanel.add( generateCatalogBox, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 8), 0, 0) );
    optionsPanel.add( new JPanel(), new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0
      ,GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0) );

    // load option panel
    loadOptionPanel.add( loadAsNeededButton, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0) );
    // On screen the order is as needed, all, uncached, the same order in which saveAndClose tests
    // the buttons.
    loadOptionPanel.add( loadAllButton,   new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0) );
    loadOptionPanel.add( loadUncachedButton,    new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0) );

    // set up dialog options
    setDefaultButton( okButton );
    // Together with the default button set above, registers Cancel and Help with DefaultDialog.
    setCancelButton( cancelButton );
    setHelpButton( helpButton );
  }

  public void show() {
    // Repositions the dialog relative to its parent on every show; with a null parent,
    // setLocationRelativeTo centres it on screen.
    setLocationRelativeTo( getParent() );
    super.show();
  }

  public OptionsDialog( Frame owner ) {
    // The title comes from a resource string and the dialog is modal.
    super(owner, Res.resourceString15, true);
    buttonStrip = new ButtonStrip();
    layout = new GridBagLayout();
    tabPanel = new JPanel();
    tabbedPane = new JTabbedPane();
    tabPanelLayout = new GridLayout();
    optionsPanel = new JPanel();
    liveQueryBox = new JCheckBox();
    rememberPasswordsBox = new JCheckBox();
    displayAllSchemasBox = new JCheckBox();
    loadOptionPanel = new JPanel();
    loadAsNeededButton = new JRadioButton();
    loadAllButton = new JRadioButton();
    loadUncachedButton = new JRadioButton();
    loadOptionLayout = new GridBagLayout();
    useTransactionsBox = new JCheckBox();
    generateCatalogBox = new JCheckBox();
    driversPanel = new DriversPanel();
    oraclePanel = new OracleOptionsPanel();
    tableOptionsPanel = new CreateTableOptions();
    generalPanel = new JPanel();
    // Every control must already exist here; a build failure is printed, pack is skipped, and the
    // dialog is still returned.
    try {
      buildUi();
      pack();
    }
    catch( Exception e ) {
      e.printStackTrace();
    }
  }

}
