/*
 * Checks that the options dialog saves its choices on OK and discards them on Cancel. It also
 * checks that clearing a driver's URL tool removes that driver from
 * EditDatabasePanel.getDriverTools. Controls are found by the Res button or label text, and the
 * static onOk and onCancel handlers are called directly with a null event. Both tests share the
 * static Preferences state that freshSettings sets up once for the class.
 */
package com.borland.jdbcx.dialogs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static com.borland.jdbcx.TestDatabase.button;

import com.borland.jdbcx.TestDatabase;
import com.borland.jdbcx.common.Preferences;
import com.borland.jdbcx.common.ReadTnsNames;

import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

public class OptionsDialogTest {
  @BeforeClass
  public static void noSettings() {
    TestDatabase.freshSettings();
  }

  /**
   * Finds a label whose text matches exactly and returns the component it was attached to with
   * setLabelFor, so fields can be found without knowing their layout. If no label matches, it
   * throws an AssertionError instead of returning null, so a renamed resource fails with a clear
   * message.
   */
  private static JTextField field(Container c, String label) {
    for (JLabel l : TestDatabase.findAll(c, JLabel.class)) {
      if (label.equals(l.getText())) {
        return (JTextField)l.getLabelFor();
      }
    }
    throw new AssertionError("no label " + label);
  }

  @Test
  public void okStoresTheSettingsAndCancelNone() throws Exception {
    // The tnsnames path typed into the dialog needs a real file, so one with a single alias is
    // written first; after OK, ReadTnsNames must list exactly that alias, SALES.
    File tnsnames = new File(System.getProperty("user.home"), "tnsnames.ora");
    Files.writeString(tnsnames.toPath(), "SALES = (DESCRIPTION = (ADDRESS = (HOST = db1)))\n");
    OptionsDialog dialog = new OptionsDialog(new JFrame());
    button(dialog, Res.resourceString26).setSelected(false);  // Remember passwords
    button(dialog, Res.resourceString20).setSelected(true);   // Uncached
    field(dialog, Res.tnsLabelText).setText(tnsnames.getPath());
    OptionsDialog.onOk(dialog, null);

    Properties stored = TestDatabase.storedSettings();
    assertEquals("false", stored.getProperty("rememberPasswords"));
    // Selecting the Uncached option is expected to store load option 4; displayAllSchemas is not
    // touched here but must still be written as "true".
    assertEquals("4", stored.getProperty("loadOption"));
    assertEquals("true", stored.getProperty("displayAllSchemas"));
    assertFalse(Preferences.getRememberPasswords());
    assertEquals(4, Preferences.getLoadOption());
    assertArrayEquals(new String[] {"SALES"}, ReadTnsNames.getOracleDatabases());

    // A second dialog reads back what OK stored, so the checkbox starts cleared; ticking it and
    // then cancelling must leave the preference false.
    OptionsDialog again = new OptionsDialog(new JFrame());
    AbstractButton remember = button(again, Res.resourceString26);
    assertFalse(remember.isSelected());
    remember.setSelected(true);
    OptionsDialog.onCancel(again, null);
    assertFalse(Preferences.getRememberPasswords());
  }

  @Test
  public void urlToolChangedInOptionsReachesTheUrlDialog() throws Exception {
    String oracle = "oracle.jdbc.driver.OracleDriver";
    // Precondition: the Oracle driver has a tool before the change, so the null checked at the end
    // shows the dialog removed it.
    assertNotNull(EditDatabasePanel.getDriverTools().get(oracle));
    OptionsDialog dialog = new OptionsDialog(new JFrame());
    JList drivers = TestDatabase.find(dialog, JList.class);
    for (int i = 0; i < drivers.getModel().getSize(); i++) {
      if (oracle.equals(drivers.getModel().getElementAt(i).toString())) {
        drivers.setSelectedIndex(i);
      }
    }
    // Emptying the Tool field and pressing OK must remove the driver's entry completely rather
    // than keep an empty tool.
    field(dialog, Res.resourceString56).setText("");  // Tool:
    OptionsDialog.onOk(dialog, null);
    assertNull(EditDatabasePanel.getDriverTools().get(oracle));
  }
}
