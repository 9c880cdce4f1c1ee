// Stand-in for the missing com.borland.dbswing library, written from this program's calls.
package com.borland.dbswing;

import java.awt.FlowLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * A right-aligned row of dialog buttons. FlowLayout takes any constraints (null or
 * GridBagConstraints) and keeps the buttons in the order they were added.
 */
public class ButtonStrip extends JPanel {
  private JButton okButton, cancelButton, helpButton;

  public ButtonStrip() {
    super(new FlowLayout(FlowLayout.RIGHT));
  }

  /** Creates the OK button, holds it and, when add is true, places it in the strip. */
  public JButton createOkButton(boolean add) {
    return okButton = create("OptionPane.okButtonText", "OK", add);
  }

  public JButton createCancelButton(boolean add) {
    return cancelButton = create("OptionPane.cancelButtonText", "Cancel", add);
  }

  public JButton createHelpButton(boolean add) {
    return helpButton = create("FileChooser.helpButtonText", "Help", add);
  }

  private JButton create(String key, String text, boolean add) {
    String localized = UIManager.getString(key);
    JButton button = new JButton(localized != null ? localized : text);
    if (add)
      add(button);
    return button;
  }
}
