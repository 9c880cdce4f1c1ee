/*
 * A modal About dialog that shows an image above a VersionPanel and closes itself when Escape is
 * pressed. The constructor must create the layout, the label and the version panel before
 * layoutComponents runs, because that method only wires up these existing objects. A layout
 * failure is printed and the dialog is still packed and returned.
 */
package com.borland.jdbcx;

import com.borland.jdbcx.common.VersionPanel;
import com.fourthpass.runtimedh.RuntimeHelper;

import java.awt.AWTEvent;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class JdbcFrame_AboutBox extends JDialog {
  VersionPanel versionPanel;
  JLabel iconLabel;
  GridBagLayout layout;
  JPanel contentPanel = new JPanel();
  ImageIcon icon;

  /**
   * Relies on the constructor having set layout, iconLabel and versionPanel. If any is still null,
   * the call on it throws, and the constructor catches that.
   */
  private void layoutComponents() throws Exception {
    icon = new ImageIcon(RuntimeHelper.getResource( getClass(),"image/about.gif"));

    contentPanel.setLayout(layout);
    iconLabel.setIcon(icon);

    getContentPane().add(contentPanel, null);
    contentPanel.add(iconLabel, new GridBagConstraints(0, 0, 1, 1, 1.1, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH,
             new Insets(0, 0, 0, 0), 0, 0));
    // Row 1 holds no component, so the version panel sits in row 2 directly under the icon in row
    // 0.
    contentPanel.add(versionPanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH,
             new Insets(0, 0, 0, 0), 0, 0));
  }

 /**
  * Reached because the constructor enables key events. Any key other than Escape is ignored and
  * not passed to the superclass.
  */
 public void processKeyEvent(KeyEvent e) {
    if (e.getKeyCode()==KeyEvent.VK_ESCAPE){
      dispose();
    }
 }

  public JdbcFrame_AboutBox(Frame parent) {
    super(parent,Res.aboutTitle , true);
    layout = new GridBagLayout();
    iconLabel = new JLabel();
    versionPanel = new VersionPanel();
    // Without KEY_EVENT_MASK, processKeyEvent would not be called unless a key listener were
    // registered.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
    try {
      layoutComponents();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Runs even when layout failed, so the dialog is then sized from whatever was added.
    pack();
  }
}
