package com.borland.jdbcx.common;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document for filtering out all the non-numeric characters
 */
public class NumericFilterDocument extends PlainDocument {
  public static final String NUMBERS = "0123456789";
  public NumericFilterDocument () {
  }

  /**
   * Rejects the whole insertion, with a beep, if any character is not 0 to 9. Pasting "12a"
   * inserts nothing. A null string goes straight to super.
   */
  public void insertString (int offs, String s, AttributeSet attributeSet)
    throws BadLocationException {
    if (s != null) {
      // read the new value to determine whether it has to be accepted or rejected
      // as soon as we find a Non-numeric character we are done.
      for (int i = 0; i < s.length (); i++) {
        if (NUMBERS.indexOf (String.valueOf (s.charAt (i))) == -1) {
          Toolkit.getDefaultToolkit ().beep ();
          return;
        }
      }
    }
    super.insertString (offs, s, attributeSet);
  }

}
