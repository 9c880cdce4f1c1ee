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

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class HelpTest {
  @Test
  public void topicIsThePageOfTheHelpFolder() throws Exception {
    File folder = new File(System.getProperty("user.home"), "help-pages");
    folder.mkdirs();
    Files.writeString(new File(folder, "11.html").toPath(), "<html><body>Create a table</body></html>");
    HelpSystem.setDefaultHelpBase(folder.getPath());
    Help.setEnableHelp(true);
    SwingUtilities.invokeLater(() -> Help.invoke(null, 11));
    JFrame page = (JFrame)TestDatabase.showingWindow(w -> w instanceof Frame && "11.html".equals(((Frame)w).getTitle()));
    JEditorPane text = (JEditorPane)((JScrollPane)page.getContentPane().getComponent(0)).getViewport().getView();
    assertTrue(text.getText().contains("Create a table"));
    SwingUtilities.invokeAndWait(page::dispose);
  }

  @Test
  public void urlDialogWithNoDriverShowsTheGeneralTopic() throws Exception {
    File folder = new File(System.getProperty("user.home"), "help-pages");
    folder.mkdirs();
    Files.writeString(new File(folder, "2.html").toPath(), "<html><body>Database URLs</body></html>");
    HelpSystem.setDefaultHelpBase(folder.getPath());
    Help.setEnableHelp(true);
    EditDatabaseDialog dialog = new EditDatabaseDialog((Frame)null, "New", new DatabaseInfo("jdbc:hsqldb:mem:nodriver", null, "", null));
    for (AbstractButton b : TestDatabase.findAll(dialog.getContentPane(), AbstractButton.class)) {
      if ("Help".equals(b.getText())) {
        SwingUtilities.invokeLater(b::doClick);
      }
    }
    JFrame page = (JFrame)TestDatabase.showingWindow(w -> w instanceof Frame && "2.html".equals(((Frame)w).getTitle()));
    SwingUtilities.invokeAndWait(page::dispose);
    SwingUtilities.invokeAndWait(dialog::dispose);
  }

  @Test
  public void withoutHelpFolderOrPageHelpIsNotAvailable() throws Exception {
    File folder = new File(System.getProperty("user.home"), "help-pages");
    folder.mkdirs();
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
