/*
 * Tests Help against a folder of HTML pages in the user's home, where topic n is the page n.html
 * and is shown in a frame titled with that file name. Help.invoke and button clicks are queued
 * with invokeLater, so this thread can poll for the window they open. When help is disabled or has
 * no base folder, or when the page is missing, a JOptionPane dialog shows the "help unavailable"
 * message instead.
 */
package com.borland.jdbcx.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.jdbcx.TestDatabase;
import com.borland.jdbcx.dialogs.EditDatabaseDialog;
import com.borland.jdbcx.metadata.DatabaseInfo;
import com.borland.primetime.help.viewer.HelpSystem;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class HelpTest {
  /**
   * The folder is created if missing, and it persists across tests and runs.
   */
  private static File helpFolder() {
    File folder = new File(System.getProperty("user.home"), "help-pages");
    folder.mkdirs();
    return folder;
  }

  /** Enables help from the help folder, with the page of that topic holding that text. */
  private static void helpWithPage(int topic, String text) throws Exception {
    File folder = helpFolder();
    // For topic 11 this writes 11.html holding the text in an HTML body.
    Files.writeString(new File(folder, topic + ".html").toPath(), "<html><body>" + text + "</body></html>");
    HelpSystem.setDefaultHelpBase(folder.getPath());
    Help.setEnableHelp(true);
  }

  /** The window that shows the page of that topic. */
  private static JFrame pageWindow(int topic) throws Exception {
    // Waits up to ten seconds for a Frame titled, for example, "11.html".
    return (JFrame)TestDatabase.showingWindow(w -> w instanceof Frame && (topic + ".html").equals(((Frame)w).getTitle()));
  }

  @Test
  public void topicIsThePageOfTheHelpFolder() throws Exception {
    helpWithPage(11, "Create a table");
    SwingUtilities.invokeLater(() -> Help.invoke(null, 11));
    JFrame page = pageWindow(11);
    JEditorPane text = (JEditorPane)((JScrollPane)page.getContentPane().getComponent(0)).getViewport().getView();
    // an HTML page loads on a thread of its own
    for (int i = 0; i < 100 && !text.getText().contains("Create a table"); i++) {
      Thread.sleep(100);
    }
    assertTrue(text.getText().contains("Create a table"));
    SwingUtilities.invokeAndWait(page::dispose);
  }

  @Test
  public void urlDialogWithNoDriverShowsTheGeneralTopic() throws Exception {
    helpWithPage(2, "Database URLs");
    // The URL dialog for a database with no driver is expected to open general topic 2.
    EditDatabaseDialog dialog = new EditDatabaseDialog((Frame)null, "New", new DatabaseInfo("jdbc:hsqldb:mem:nodriver", null, "", null));
    SwingUtilities.invokeLater(TestDatabase.button(dialog.getContentPane(), "Help")::doClick);
    SwingUtilities.invokeAndWait(pageWindow(2)::dispose);
    SwingUtilities.invokeAndWait(dialog::dispose);
  }

  @Test
  public void withoutHelpFolderOrPageHelpIsNotAvailable() throws Exception {
    File folder = helpFolder();
    // Covers help disabled with no base folder, then help enabled on the folder, which has no
    // 99.html page. Both ways end in the same message dialog.
    for (boolean enabled : new boolean[] {false, true}) {
      HelpSystem.setDefaultHelpBase(enabled ? folder.getPath() : null);
      Help.setEnableHelp(enabled);
      SwingUtilities.invokeLater(() -> Help.invoke(null, 99));
      JDialog message = (JDialog)TestDatabase.showingWindow(w -> w instanceof JDialog);
      JOptionPane pane = (JOptionPane)message.getContentPane().getComponent(0);
      assertEquals(Res.helpUnavailableMessage, pane.getMessage());
      SwingUtilities.invokeAndWait(message::dispose);
    }
  }
}
