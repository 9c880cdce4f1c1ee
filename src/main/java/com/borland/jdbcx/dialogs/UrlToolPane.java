/*
 * Pairs a URL text field with a "..." tool button. A static Properties map, shared by every pane,
 * holds UrlBuilder instances keyed by driver name. The map is filled once from
 * DatabaseRegistry.getDriverTools() and refilled only after forgetDriverBuilders. setDriver
 * enables the button only when that driver's builder reports itself available, and replaces the
 * text with "jdbc:" plus the registry's sample URL when one exists. A click passes the driver and
 * current text to EditDatabasePanel.invokeUrlBuilder and writes back any non-null result.
 */
package com.borland.jdbcx.dialogs;

import com.borland.jdbcx.common.ButtonIcons;
import com.borland.jdbcx.dbregistry.DatabaseRegistry;
import com.fourthpass.runtimedh.RuntimeHelper;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class UrlToolPane
    extends JPanel
    implements ActionListener {
  static Properties driverBuilders = new Properties();
  private static boolean driverBuildersLoaded = false;
  private static String urlPrefix = "jdbc:";

  JTextField urlField = new JTextField();
  private JButton toolButton = new JButton();
  private String driverName = "";

  // Instantiates the URL builder tool registered for each driver, once until the tools are saved again.
  private static void loadDriverBuilders() {
    if (driverBuildersLoaded) {
      return;
    }
    // Set before the loop, so classes that fail to load are not retried on later calls.
    driverBuildersLoaded = true;

    String[][] builderDefs = DatabaseRegistry.getDriverTools();
    // Each row holds the driver name at index 0 and the builder class name at index 1.
    for (int i = 0, length = builderDefs.length; i < length; i++) {
      Object builderObj = null;
      boolean created;
      try {
        builderObj = RuntimeHelper.loadClass(builderDefs[i][1]).newInstance();
        // A class that loads but does not implement UrlBuilder is dropped like one that throws.
        created = builderObj instanceof UrlBuilder;
      }
      catch (Exception ex) {
        created = false;
      }
      if (created) {
        driverBuilders.put(builderDefs[i][0], builderObj);
      }
    }
  }

  /** The tools are read again when a URL pane next needs them. */
  static void forgetDriverBuilders() {
    driverBuilders.clear();
    driverBuildersLoaded = false;
  }

  static Properties getDriverBuilders() {
    loadDriverBuilders();
    return driverBuilders;
  }

  private void initComponents() {
    toolButton.setIcon(ButtonIcons.ICON_DOTDOTDOT);
    toolButton.addActionListener(this);
    // Stays disabled until setDriver finds an available builder for the driver.
    toolButton.setEnabled(false);
    // The field's weightx of 1.0 takes all extra width; the button keeps its preferred size, 6
    // pixels to the right.
    add(urlField, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                         GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                         new Insets(0, 0, 0, 0), 0, 0));
    add(toolButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                           new Insets(0, 6, 0, 0), 0, 0));
  }

  public UrlToolPane() {
    super(new GridBagLayout());

    loadDriverBuilders();
    initComponents();
  }

  public String getUrl() {
    return urlField.getText();
  }

  public void actionPerformed(ActionEvent e) {
    String url = EditDatabasePanel.invokeUrlBuilder(driverName, urlField.getText(), this);
    if (url != null) {
      urlField.setText(url);
    }
  }

  public void setDriver(String driverName) {
    // Choosing the same driver again returns here, leaving the current text and button state
    // untouched.
    if (this.driverName.equals(driverName)) {
      return;
    }
    // A null driver is stored as "", which has no builder entry, so the button ends up disabled.
    this.driverName = driverName == null ? "" : driverName;

    boolean enableButton = false;
    UrlBuilder urlBuilder = (UrlBuilder) driverBuilders.get(this.driverName);
    if (urlBuilder != null) {
      enableButton = urlBuilder.isAvailable();
    }
    toolButton.setEnabled(enableButton);

    String[][] samples = DatabaseRegistry.getDriverSampleUrls();
    String sampleUrl = null;
    for (int i = 0; i < samples.length; i++) {
      // Matches against the raw parameter, so a null driver finds no sample.
      if (samples[i][0].equals(driverName)) {
        sampleUrl = samples[i][1];
        break;
      }
    }
    if (sampleUrl != null) {
      // A sample "x:y" gives "jdbc:x:y"; with no sample, the field keeps its text.
      urlField.setText(urlPrefix + sampleUrl);
    }
  }

  public void setUrl(String url) {
    urlField.setText(url);
  }
}
