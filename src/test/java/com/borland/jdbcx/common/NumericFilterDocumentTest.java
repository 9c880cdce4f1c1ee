/*
 * Types a mix of digits and other characters into a text field whose document is a
 * NumericFilterDocument, on the event thread, and checks that only the digits remain, in their
 * order.
 */
package com.borland.jdbcx.common;

import static org.junit.Assert.assertEquals;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class NumericFilterDocumentTest {
  @Test
  public void typedDigitsAreKeptAndOtherCharactersDropped() throws Exception {
    JTextField field = new JTextField(new NumericFilterDocument(), "", 10);
    // each key typed replaces the selection with its character
    SwingUtilities.invokeAndWait(() -> {
      for (char c : "12a3-4 x5".toCharArray()) {
        field.replaceSelection(String.valueOf(c));
      }
    });
    assertEquals("12345", field.getText());
  }
}
