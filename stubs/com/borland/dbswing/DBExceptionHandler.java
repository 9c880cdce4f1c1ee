// Stand-in for the missing com.borland.dbswing library, written from this program's calls.
package com.borland.dbswing;

import com.borland.dx.dataset.DataSet;
import com.borland.jb.util.ChainedException;
import com.borland.jb.util.ExceptionChain;
import java.awt.Component;
import java.sql.SQLException;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * Shows an exception to the user: its message, and below it every exception it carries (SQLState
 * and vendor code of SQLExceptions, their getNextException list, the chain of a ChainedException,
 * the cause). With exit allowed the dialog also offers to leave the application.
 */
public class DBExceptionHandler {
  private static final DBExceptionHandler instance = new DBExceptionHandler();
  private boolean allowExit = true;

  public static DBExceptionHandler getInstance() {
    return instance;
  }

  public void setAllowExit(boolean allowExit) {
    this.allowExit = allowExit;
  }

  /** Call on the event thread. The data set is not shown (every caller passes null). */
  public static void handleException(DataSet dataSet, Component parent, Throwable exception, boolean modal) {
    StringBuilder details = new StringBuilder();
    describe(exception, details, Collections.newSetFromMap(new IdentityHashMap<Throwable, Boolean>()));
    String text = details.toString().trim();
    JTextArea area = new JTextArea(text, Math.min(12, text.split("\n").length), 60);
    area.setEditable(false);
    area.setLineWrap(true);
    area.setWrapStyleWord(true);
    String ok = UIManager.getString("OptionPane.okButtonText"), exit = "Exit";
    Object[] options = instance.allowExit ? new Object[] { ok, exit } : new Object[] { ok };
    JOptionPane pane = new JOptionPane(new Object[] { DBUtilities.getWrappedText(messageOf(exception)), new JScrollPane(area) },
        JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION, null, options, ok);
    pane.addPropertyChangeListener(JOptionPane.VALUE_PROPERTY, e -> {
      if (exit.equals(e.getNewValue()))
        System.exit(1);
    });
    JDialog dialog = pane.createDialog(parent, "Error");
    dialog.setModal(modal);
    dialog.setResizable(true);
    dialog.setVisible(true);
  }

  private static String messageOf(Throwable exception) {
    String message = exception.getMessage();
    return message == null || message.trim().length() == 0 ? exception.toString() : message;
  }

  private static void describe(Throwable exception, StringBuilder details, Set<Throwable> seen) {
    if (exception == null || !seen.add(exception))
      return;
    details.append(exception.getClass().getName()).append(": ").append(messageOf(exception)).append('\n');
    if (exception instanceof SQLException) {
      SQLException sql = (SQLException) exception;
      details.append("  SQLState: ").append(sql.getSQLState()).append(", vendor code: ").append(sql.getErrorCode()).append('\n');
      describe(sql.getNextException(), details, seen);
    }
    if (exception instanceof ChainedException)
      for (ExceptionChain link = ((ChainedException) exception).getExceptionChain(); link != null; link = link.getNext())
        describe(link.getException(), details, seen);
    describe(exception.getCause(), details, seen);
  }
}
