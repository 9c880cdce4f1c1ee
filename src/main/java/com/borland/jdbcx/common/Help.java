package com.borland.jdbcx.common;

import com.borland.primetime.help.viewer.HelpSystem;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Shows help topic N as the page N.html of the help folder; without a help folder, says that help
 * is not available.
 */
public class Help {
  private static boolean enableHelp;

  public static void setEnableHelp(boolean enabled) {
    enableHelp = enabled;
  }

  public static void invoke(Component owner, int topicId) {
    try {
      if (enableHelp) {
        HelpSystem.showPage(topicId + ".html");
        return;
      }
    }
    catch (Exception e) {
      // a missing page is not available either
    }
    JOptionPane.showMessageDialog(owner, Res.helpUnavailableMessage, Res.alertTitle, JOptionPane.INFORMATION_MESSAGE);
  }
}
