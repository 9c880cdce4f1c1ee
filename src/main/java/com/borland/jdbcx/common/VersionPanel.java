package com.borland.jdbcx.common;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class VersionPanel extends JPanel {
  private JLabel messageLabel;
  private JTable versionTable;
  private JScrollPane scrollPane;
  private GridBagLayout layout = new GridBagLayout();

  // Component initialization
  private void initComponents() throws Exception {

    // Each row of data fills the two columns named by the header: jar file and version.
    String[][] data = DbVersion.getImplementationVersions();
    String[] header = new String[] { Res.jarFileLabel, Res.versionLabel };
    versionTable = new JTable(data, header) {
      // turn off editing
      public boolean isCellEditable(int x, int y) {
        return false;
      }
    };
    // not focusable, so that Esc reaches the about box
    versionTable.setFocusable(false);
    messageLabel.setText(Res.copyrightText);
    this.setLayout(layout);
    this.add(scrollPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
        GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    this.add(messageLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    scrollPane.getViewport().add(versionTable, null);
    this.setPreferredSize(new Dimension(250, 135));
  }

  // Construct the panel
  public VersionPanel() {
    // The fields are created before initComponents because it sets text on the label and adds the
    // scroll pane; the table made here is replaced there.
    scrollPane = new JScrollPane();
    versionTable = new JTable();
    messageLabel = new JLabel();
    try {
      initComponents();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

}
