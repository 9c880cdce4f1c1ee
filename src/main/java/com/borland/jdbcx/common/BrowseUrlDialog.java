/*
 * Dialog that lists registered database connections in a BrowseUrlPanel and lets the user pick one
 * with OK, a double-click on a row or Enter in the table. Each pick sets the accepted flag before
 * asking the panel for its current row, and that request also stores the row as the last
 * selection. Cancel only disposes the dialog. Callers read the result afterwards through
 * getSelectedDatabaseInfo. When the window opens, the table gets focus and the panel's remembered
 * row is restored.
 */
package com.borland.jdbcx.common;

import com.borland.dbswing.ButtonStrip;
import com.borland.jdbcx.metadata.DatabaseInfo;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

public class BrowseUrlDialog extends DefaultDialog {

  /**
   * Set only by confirmSelection, so after Cancel or closing the window getSelectedDatabaseInfo
   * returns null.
   */
  boolean accepted;
  BrowseUrlPanel browsePanel;
  JButton okButton;
  JButton cancelButton;
  JButton helpButton;
  ButtonStrip buttonStrip;
  BorderLayout borderLayout;
  JPanel contentPanel = new JPanel();

  void showHelp(ActionEvent e)
  {
    Help.invoke(this, 33);
  }
  void onCancel(ActionEvent e)
  {
    dispose();
  }
  void onOk(ActionEvent e)
  {
    confirmSelection();
  }
  /**
   * Shared by OK, double-click and Enter. accepted must be set first, because
   * getSelectedDatabaseInfo returns null without touching the panel while it is false. The result
   * is dropped; the call is made so the panel records the chosen row before the dialog goes away.
   */
  void confirmSelection()
  {
    accepted = true;
    getSelectedDatabaseInfo();
    dispose();
  }
  void initComponents() throws Exception {
    contentPanel.setLayout(borderLayout);

    // Button customization below
    okButton = buttonStrip.createOkButton(true);
    cancelButton = buttonStrip.createCancelButton(true);
    helpButton = buttonStrip.createHelpButton(true);
    helpButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        showHelp(e);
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

    setTitle(Res.selectDatabaseTitle);
    getContentPane().setLayout(new GridBagLayout());
    getContentPane().add(contentPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(8, 8, 8, 8), 0, 0));
    contentPanel.add(buttonStrip, BorderLayout.SOUTH);
    buttonStrip.add(okButton, null);
    buttonStrip.add(cancelButton, null);
    buttonStrip.add(helpButton, null);

    contentPanel.add(browsePanel, BorderLayout.NORTH);
    setDefaultButton( okButton );
    setCancelButton( cancelButton );
    setHelpButton( helpButton );

    browsePanel.table.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        // Only double-clicks on a row count; rowAtPoint gives -1 below the last row, so a
        // double-click on empty table space does nothing.
        if (e.getClickCount() == 2) {
          if (browsePanel.table.rowAtPoint(e.getPoint()) != -1)
            confirmSelection();
        }
      }
    });
    browsePanel.table.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent ke)
      {
        if (ke.getKeyCode() == KeyEvent.VK_ENTER)
          confirmSelection();
      }
    });

  }

  public DatabaseInfo getSelectedDatabaseInfo()
  {
    // Each call with accepted set reads the panel's current row, which also writes it back to the
    // registry as the last selected URL.
    return (accepted) ? browsePanel.getSelectedDatabase() : null;
  }

  public BrowseUrlDialog(Dialog owner)
  {
    super(owner, null, true);
    // These must exist before initComponents, which lays them out and attaches listeners to them.
    borderLayout = new BorderLayout();
    buttonStrip = new ButtonStrip();
    browsePanel = new BrowseUrlPanel();
    accepted = false;

    try {
      initComponents();
      pack();
      // Runs after populateTable has filled the table, so rememberRow can move to the row that
      // matched the last selection.
      addWindowListener(new WindowAdapter()
      {
        public void windowOpened(WindowEvent e)
        {
          browsePanel.table.requestFocus();
          browsePanel.rememberRow();
        }
      });
    } catch (Exception ex) {
      // A setup failure is only printed, and the dialog is still constructed.
      ex.printStackTrace();
    }
  }

}
