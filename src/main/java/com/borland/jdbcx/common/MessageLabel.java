/*
 * A read-only, non-focusable text area styled with the look and feel's label font and colors, and
 * optionally word-wrapped, so multi-line messages look like a label.
 */
package com.borland.jdbcx.common;

import java.awt.Font;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * JTextArea based "label" which supports wrapped text
 */
public class MessageLabel extends JTextArea {
  boolean ready = false;
  private int fontStyle = -1;

  /**
   * Runs again on every look-and-feel change, so the font, colors and read-only state are re-read
   * each time; a fontStyle of -1 keeps the plain label font.
   */
  public void updateUI () {
    super.updateUI ();
    Font f = UIManager.getFont ("Label.font");
    if (fontStyle != -1) {
      f = f.deriveFont (fontStyle);
    }
    this.setFont (f);
    this.setEditable (false);
    this.setBorder (null);
    this.setBackground (UIManager.getColor ("Label.background"));
    this.setForeground (UIManager.getColor ("Label.foreground"));
    this.setRequestFocusEnabled (false);
  }

  public boolean isFocusTraversable () {
    return false;
  }

  public MessageLabel (int fontStyle) {
    this (true, fontStyle);
  }

  /**
   * updateUI is called again after fontStyle is set, so the derived font takes effect.
   */
  public MessageLabel (boolean wrap, int fontStyle) {
    this (wrap);
    this.fontStyle = fontStyle;
    this.updateUI ();
  }

  public MessageLabel (boolean wrap) {
    this.setLineWrap (wrap);
    this.setWrapStyleWord (wrap);
    this.updateUI ();
  }

  public MessageLabel () {
    this (true);
  }
}
