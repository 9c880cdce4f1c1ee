/*
 * Checks that closing the main window closes open connections and stores the selected URL, and
 * that a new explorer, once shown, selects that URL again from the settings file.
 */
package com.borland.jdbcx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.borland.jdbcx.metadata.DatabaseInfo;
import com.borland.jdbcx.metadata.MetaDataTreeNode;

import java.awt.event.WindowEvent;
import java.util.Properties;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class JdbcFrameExitTest {
  private static DatabaseInfo selected(JdbcFrame frame) {
    return (DatabaseInfo)((MetaDataTreeNode)frame.explorerBean.getSelectedNodes()[0]).getUserObject();
  }

  @Test
  public void closingTheWindowClosesConnectionsAndStoresTheSelectedUrl() throws Exception {
    TestDatabase.settingsWith("jdbc:hsqldb:mem:exit1 <org.hsqldb.jdbc.JDBCDriver> {userName=SA}",
        "jdbc:hsqldb:mem:exit2 <org.hsqldb.jdbc.JDBCDriver> {userName=SA}");
    JdbcExplorer[] explorer = new JdbcExplorer[1];
    SwingUtilities.invokeAndWait(() -> {
      explorer[0] = new JdbcExplorer();
      // Index 1 selects the second stored URL, exit2, which is what must be remembered.
      explorer[0].frame.explorerBean.selectNthUrl(1);
    });
    JdbcFrame frame = explorer[0].frame;
    DatabaseInfo db = selected(frame);
    assertTrue(db.openDatabase(null, "SA", "", null, null));
    // Dispatching WINDOW_CLOSING runs the frame's close handling just as a user closing the window
    // would.
    SwingUtilities.invokeAndWait(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
    assertFalse(db.isOpen());

    Properties stored = TestDatabase.storedSettings();
    // The stored value is the URL followed by a space and the rest of the stored entry, so only
    // the prefix is compared.
    assertTrue(stored.getProperty("lastSelectedUrl").startsWith("jdbc:hsqldb:mem:exit2 "));
    SwingUtilities.invokeAndWait(() -> {
      // The second explorer reads the settings written by the first; show is where the stored
      // selection is applied.
      explorer[0] = new JdbcExplorer();
      explorer[0].show();
    });
    assertEquals("jdbc:hsqldb:mem:exit2", selected(explorer[0].frame).getURL());
    SwingUtilities.invokeAndWait(explorer[0].frame::dispose);
  }
}
