// Stand-in for the missing com.borland.primetime.help.viewer library, written from this program's calls.
package com.borland.primetime.help.viewer;

import java.awt.Dialog;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;

/** Keeps the default help folder and shows its HTML pages in one plain window. */
public class HelpSystem {
  private static String defaultHelpBase;
  private static JFrame frame;
  private static JEditorPane pane;

  /** The folder of the help pages, or null for none. */
  public static void setDefaultHelpBase(String helpBase) {
    defaultHelpBase = helpBase;
  }

  /**
   * Shows the page of the default help folder with that file name (call on the event thread). The
   * window is not blocked by modal dialogs, and links in the page are followed in it.
   */
  public static void showPage(String fileName) throws IOException {
    File file = new File(defaultHelpBase == null ? "" : defaultHelpBase, fileName);
    if (defaultHelpBase == null || !file.isFile())
      throw new FileNotFoundException(file.getPath());
    if (frame == null) {
      pane = new JEditorPane();
      pane.setEditable(false);
      pane.addHyperlinkListener(e -> {
        try {
          if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
            pane.setPage(e.getURL());
        }
        catch (IOException ex) {
          pane.setText(ex.toString());
        }
      });
      frame = new JFrame();
      frame.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
      frame.getContentPane().add(new JScrollPane(pane));
      frame.setSize(640, 480);
    }
    pane.setPage(file.toURI().toURL());
    frame.setTitle(fileName);
    frame.setVisible(true);
    frame.toFront();
  }
}
