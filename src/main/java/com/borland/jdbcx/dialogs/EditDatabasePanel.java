/*
 * Swing panel that edits the driver class name and URL of one DatabaseInfo, using a DriverComboBox
 * for the driver and a UrlToolPane for the URL. The constructor creates the labels, URL pane and
 * layouts, then init calls buildUi. buildUi creates the combo box, seeds both controls from the
 * DatabaseInfo and wires each driver selection to be pushed into the URL pane. Edits stay in the
 * controls until saveChanges copies them back through storeDriverAndUrl. The static helpers expose
 * the per-driver URL builders held by UrlToolPane.
 */
package com.borland.jdbcx.dialogs;

import com.borland.jdbcx.common.Help;
import com.borland.jdbcx.metadata.DatabaseInfo;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class EditDatabasePanel extends JPanel {

  /**
   * Driver class names compared with the combo box selection in showHelp to choose a help topic.
   */
  static private String dataStoreDriver = "com.borland.datastore.jdbc.DataStoreDriver";
  /**
   * Appended to the stored driver string when the URL starts with directUrlPrefix.
   */
  static private String inpriseDriver = "com.inprise.its.jdbcDirect.InpriseDriver";
  static private String urlPrefix = "jdbc:";

  static private String directUrlPrefix = "jdbc:inprise:its_direct:";

  static private String oracleDriver = "oracle.jdbc.driver.OracleDriver";
  static private String interbaseDriver = "interbase.interclient.Driver";
  static private String odbcDriver = "sun.jdbc.odbc.JdbcOdbcDriver";

  static private boolean loading = false;

  private Frame ownerFrame;
  private Dialog ownerDialog;

  private String lastUrl;
  private GridBagLayout mainLayout;
  private DriverComboBox driverBox;
  private DatabaseInfo databaseInfo;
  private JLabel driverLabel;
  private UrlToolPane urlPane;
  private JLabel urlLabel;

  private GridBagLayout urlLayout;
  private JPanel urlPanel = new JPanel();

  /** invoked when user selects a driver */
  static void onDriverSelected( EditDatabasePanel panel ) {
    panel.pushDriverToUrlPane();
  }

  void showHelp() {
    // Each of the four known driver names gets its own topic number, an empty selection gets 2 and
    // any other driver falls through to 9; selectedDriver gives an empty string when nothing is
    // selected, which reaches the topic-2 branch.
    int topic;
    String driver = selectedDriver();
    if( odbcDriver.equals( driver ) )
      topic = 7;
    else if( interbaseDriver.equals( driver ) )
      topic = 6;
    else if( oracleDriver.equals( driver ) )
      topic = 5;
    else if( dataStoreDriver.equals( driver ) )
      topic = 8;
    else if( driver == null || driver.length() == 0 )
      topic = 2;
    else
      topic = 9;
    Help.invoke( this, topic );
  }

  /** Commits the Driver and URL fields to the database info. */
  private void storeDriverAndUrl() {
    // The URL is written first, then the driver derived from the selection and the URL.
    String url = urlPane.getUrl();
    databaseInfo.setURL( url );
    String driver = selectedDriver();
    // Example: with selection D and URL jdbc:inprise:its_direct:db, the stored driver becomes
    // "D;com.inprise.its.jdbcDirect.InpriseDriver"; any other URL stores D alone.
    if( url.startsWith( directUrlPrefix ) )
      driver += ";" + inpriseDriver;
    databaseInfo.setDriver( driver );
  }

  /** The selected driver class name; with nothing selected, an empty string rather than null. */
  private String selectedDriver() {
    // toString turns whatever item is selected into the class name string that the comparisons
    // use.
    Object item = driverBox.getSelectedItem();
    return item != null ? item.toString() : "";
  }

  /**
   * Keeps the URL pane in step with the combo box; the combo box listener calls it on every action
   * event.
   */
  private void pushDriverToUrlPane() {
    urlPane.setDriver( selectedDriver() );
  }

  /**
   * Reads databaseInfo and configures the labels, layouts and urlPane made by the constructor;
   * only driverBox is created here, so it stays null if this fails first.
   */
  private void buildUi() throws Exception {

    // initialize components
    driverBox = new DriverComboBox();
    driverBox.setMaximumRowCount( 5 );
    // The stored driver is selected before the listener is attached, so this first selection is
    // not pushed into the URL pane.
    driverBox.setSelectedItem( databaseInfo.getDriver() );
    driverBox.setLightWeightPopupEnabled( true );
    driverBox.addActionListener( new ActionListener() {
      private final EditDatabasePanel panel;  { panel = EditDatabasePanel.this; }
      public void actionPerformed( ActionEvent e ) {
        EditDatabasePanel.onDriverSelected( panel );
      }});

    this.setLayout( mainLayout );
    urlLabel.setText(Res.urlLabelText);
    // charAt(0) needs the mnemonic resource string to be non-empty.
    urlLabel.setDisplayedMnemonic(Res.resourceString10.charAt(0));
    urlLabel.setLabelFor( urlPane );
    urlPane.setUrl( databaseInfo.getURL() );
    driverLabel.setText( Res.resourceString11 );
    driverLabel.setDisplayedMnemonic( Res.resourceString12.charAt(0) );
    driverLabel.setLabelFor( driverBox );
    urlPanel.setLayout( urlLayout );

    // add components
    this.add( urlPanel, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
      ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0) );
    // The driver label, driver box, URL label and URL pane stack in rows 1, 2, 3 and 6 of one
    // column; the empty row numbers take no space.
    urlPanel.add( driverLabel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0) );
    urlPanel.add( driverBox,       new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 0, 0, 0), 0, 0) );
    urlPanel.add( urlLabel,         new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 0, 0), 0, 0) );

    urlPanel.add( urlPane,          new GridBagConstraints(0, 6, 1, 1, 1.0, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 0, 0, 0), 0, 0) );
  }

  /**
   * Looks up the UrlBuilder registered under the driver class name, shows it over owner starting
   * from initialUrl, and returns the edited URL only when the builder reports OK. A null driver or
   * owner, an unregistered driver or a cancelled builder all return null.
   */
  static public String invokeUrlBuilder( String driver, String initialUrl, Component owner ) {
    String result = null;
    if( driver != null && owner != null ) {
      UrlBuilder builder = (UrlBuilder)getDriverTools().get( driver );
      if( builder != null ) {
        builder.setOwner( owner );
        builder.setUrl( initialUrl );
        builder.show();
        if( builder.isOK() )
          result = builder.getUrl();
      }
    }
    return result;
  }

  /**
   * The table from UrlToolPane that invokeUrlBuilder uses to map driver class names to builders.
   */
  static public Properties getDriverTools() {
    return UrlToolPane.getDriverBuilders();
  }

  /**
   * Writes to databaseInfo at once, unlike user edits, then shows the value read back from it.
   */
  public void setUrl( String url ) {
    this.databaseInfo.setURL( url );
    urlPane.setUrl( databaseInfo.getURL() );
  }

  /**
   * Writes the driver through to databaseInfo and reselects the value read back from it.
   */
  public void setDriver( String driver ) {
    this.databaseInfo.setDriver( driver );
    driverBox.setSelectedItem( databaseInfo.getDriver() );
  }

  /**
   * The path by which combo box and URL pane edits reach databaseInfo; EditDatabaseDialog calls it
   * on OK.
   */
  public void saveChanges() {
    storeDriverAndUrl();
  }

  public JComboBox getDriverComboBox() {
    return driverBox;
  }

  public JTextField getUrlTextField() {
    return urlPane.urlField;
  }

  /**
   * Stores dbi before building because buildUi reads it; build exceptions are printed rather than
   * thrown.
   */
  private void init( DatabaseInfo dbi, boolean isNew ) {
    this.databaseInfo = dbi;
    try {
      buildUi();
    }
    catch( Exception e ) {
      e.printStackTrace();
    }
  }

  /**
   * EditDatabaseDialog passes itself here right after creating the panel.
   */
  public void setDialog( Dialog dialog ) {
    this.ownerDialog = dialog;
  }

  public void setFrame( Frame frame ) {
    this.ownerFrame = frame;
  }

  /**
   * Components must exist before init, because buildUi configures rather than creates them;
   * driverBox is the exception and is created by buildUi.
   */
  public EditDatabasePanel( DatabaseInfo dbi, boolean isNew ) {
    urlLayout = new GridBagLayout();
    urlLabel = new JLabel();
    urlPane = new UrlToolPane();
    driverLabel = new JLabel();
    driverBox = null;
    mainLayout = new GridBagLayout();
    lastUrl = "";
    ownerDialog = null;
    ownerFrame = null;
    init( dbi, isNew );
  }

}
