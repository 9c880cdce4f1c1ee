/*
 * Tests that ConnectionPanel copies the URL, driver, user name and password it shows into its
 * DatabaseInfo when saveChanges runs. It also tests that the Choose existing button fills both the
 * panel and the DatabaseInfo from a database picked in the registry's list. Each test starts from
 * no settings file. The choose dialog is modal, so a helper thread answers it while the click
 * waits on the event thread.
 */
package com.borland.jdbcx.common;

import static org.junit.Assert.assertEquals;

import com.borland.jdbcx.TestDatabase;
import com.borland.jdbcx.dbregistry.DatabaseRegistry;
import com.borland.jdbcx.metadata.DatabaseInfo;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ConnectionPanelTest {
  /** Picks the given row of the Choose existing dialog once it shows, and presses OK. */
  private static void chooseRow(int row) {
    // Answers from a thread of its own, because the click that opens the modal dialog does not
    // return until OK closes it.
    TestDatabase.answerWindow(w -> w instanceof BrowseUrlDialog, w -> {
      BrowseUrlDialog dialog = (BrowseUrlDialog) w;
      dialog.browsePanel.table.setRowSelectionInterval(row, row);
      dialog.okButton.doClick();
    });
  }

  @Test
  public void editsAreSavedAndAnExistingUrlIsChosen() throws Exception {
    TestDatabase.freshSettings();
    // Registers two databases, so row 1 of the choose dialog is expected to be "second" with user
    // BOB.
    DatabaseRegistry.addDatabase(new DatabaseInfo("jdbc:hsqldb:mem:first", TestDatabase.DRIVER, "SA", "", null));
    DatabaseRegistry.addDatabase(new DatabaseInfo("jdbc:hsqldb:mem:second", TestDatabase.DRIVER, "BOB", "", null));
    DatabaseInfo info = new DatabaseInfo("jdbc:hsqldb:mem:start", TestDatabase.DRIVER, "SA", "", null);
    ConnectionPanel panel = new ConnectionPanel();
    JDialog host = new JDialog();
    SwingUtilities.invokeAndWait(() -> {
      panel.setDatabaseInfo(info);
      panel.setDialog(host);
      host.getContentPane().add(panel);
      host.pack();
      host.setVisible(true);
      // Saving with nothing edited keeps the user name SA in both panel and info.
      panel.saveChanges();
    });
    assertEquals("SA", panel.getUserName());
    assertEquals("SA", info.getUserName());
    SwingUtilities.invokeAndWait(() -> {
      panel.getUrlTextField().setText("jdbc:hsqldb:mem:edited");
      ((JTextField) panel.getUserLabel().getLabelFor()).setText("ANN");
      ((JTextField) panel.getPasswordLabel().getLabelFor()).setText("secret");
      panel.saveChanges();
    });
    assertEquals("jdbc:hsqldb:mem:edited", info.getURL());
    assertEquals(TestDatabase.DRIVER, info.getDriver());
    assertEquals("ANN", info.getUserName());
    assertEquals("secret", info.getPassword());

    // The answer is armed before the click, because the click blocks on the modal dialog.
    chooseRow(1);
    // invokeAndWait returns only once the answered dialog has closed, so the asserts that follow
    // see the chosen database.
    SwingUtilities.invokeAndWait(() -> panel.getChooseExistingButton().doClick());
    assertEquals("jdbc:hsqldb:mem:second", info.getURL());
    assertEquals("BOB", info.getUserName());
    assertEquals("jdbc:hsqldb:mem:second", panel.getUrlTextField().getText());
    assertEquals("BOB", panel.getUserName());
    SwingUtilities.invokeAndWait(host::dispose);
  }

  @Test
  public void withNoDriverSelectedTheUrlAndAnEmptyDriverAreSaved() throws Exception {
    TestDatabase.freshSettings();
    // A DatabaseInfo with a null driver, so the panel has no driver selected.
    DatabaseInfo info = new DatabaseInfo("jdbc:hsqldb:mem:start", null, "SA", null);
    ConnectionPanel panel = new ConnectionPanel();
    SwingUtilities.invokeAndWait(() -> {
      panel.setDatabaseInfo(info);
      panel.getUrlTextField().setText("jdbc:hsqldb:mem:edited");
      panel.saveChanges();
    });
    assertEquals("jdbc:hsqldb:mem:edited", info.getURL());
    // With no driver selected, the driver is saved as an empty string rather than null.
    assertEquals("", info.getDriver());
  }
}
