// Stand-in for the missing com.borland.dbswing library, written from this program's calls.
package com.borland.dbswing;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

public class DBUtilities {
  private static final int WRAP_WIDTH = 60;

  /** The Frame that contains the component (or is it), else null. */
  public static Frame getFrame(Component component) {
    Window window = getWindow(component);
    return window instanceof Frame ? (Frame) window : null;
  }

  /** The Dialog that contains the component (or is it), else null. */
  public static Dialog getDialog(Component component) {
    Window window = getWindow(component);
    return window instanceof Dialog ? (Dialog) window : null;
  }

  private static Window getWindow(Component component) {
    while (component != null && !(component instanceof Window))
      component = component.getParent();
    return (Window) component;
  }

  /** The text with line breaks between words, so that no line is longer than WRAP_WIDTH where it can be helped. */
  public static String getWrappedText(String text) {
    StringBuilder wrapped = new StringBuilder();
    String[] paragraphs = text.split("\n", -1);
    for (int p = 0; p < paragraphs.length; p++) {
      if (p > 0)
        wrapped.append('\n');
      int lineLength = 0;
      for (String word : paragraphs[p].split(" +")) {
        if (word.length() == 0)
          continue;
        if (lineLength > 0 && lineLength + 1 + word.length() > WRAP_WIDTH) {
          wrapped.append('\n');
          lineLength = 0;
        }
        else if (lineLength > 0) {
          wrapped.append(' ');
          lineLength++;
        }
        wrapped.append(word);
        lineLength += word.length();
      }
    }
    return wrapped.toString();
  }
}
