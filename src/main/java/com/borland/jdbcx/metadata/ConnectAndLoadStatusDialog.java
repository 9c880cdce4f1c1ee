package com.borland.jdbcx.metadata;

import com.fourthpass.runtimedh.RuntimeHelper;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Modal dialog shown while a connection is opened and metadata is loaded in a
 * separate thread, which is started when the dialog window opens. The Cancel
 * button asks that thread to stop.
 */
public class ConnectAndLoadStatusDialog
    extends JDialog {

  /// this is the thread responsible for this load
  private ConnectLoadThread loadThread = null;
  ActionListener cancelListener;
  WindowAdapter windowListener;
  ImageIcon     connectingIcon;

  boolean canceled;
  JLabel statusLabel;
  JButton cancelButton;
  GridBagLayout layout;
  JPanel panel;
  String errorMessage;
  Exception error;
  private TableInfo tableInfo;
  private DatabaseInfo databaseInfo;

  boolean initialized = false;

  /**
      Creates a ConnectAndLoadStatusDialog for loading a table.
  */
  public ConnectAndLoadStatusDialog(Frame parent, TableInfo tableInfo) {
    this(parent, null, tableInfo);
  }

  /**
      Creates a ConnectAndLoadStatusDialog for a database.
  */
  public ConnectAndLoadStatusDialog(Dialog parent, DatabaseInfo databaseInfo) {
    this(parent, databaseInfo, null);
  }

  /**
      Creates a ConnectAndLoadStatusDialog for a database.
  */
  public ConnectAndLoadStatusDialog(Frame parent, DatabaseInfo dbInfo) {
    this(parent, dbInfo, null);
  }

  ConnectAndLoadStatusDialog(Dialog dialog, DatabaseInfo databaseInfo, TableInfo tableInfo) {
    super(dialog, Res.databaseText, true);
    layout = new GridBagLayout();
    panel = new JPanel();
    cancelButton = new JButton();
    statusLabel = new JLabel();
    canceled = true;
    errorMessage = null;
    error = null;
    windowListener = new WindowAdapter() {
      public void windowOpened(WindowEvent e) {
        startLoading();
      }
    };
    cancelListener = new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        onCancel(e);
      }
    };
    initialize(databaseInfo, tableInfo);
  }

  ConnectAndLoadStatusDialog(Frame frame, DatabaseInfo databaseInfo, TableInfo tableInfo) {
    super(frame, Res.databaseText, true);
    layout = new GridBagLayout();
    panel = new JPanel();
    cancelButton = new JButton();
    statusLabel = new JLabel();
    canceled = true;
    errorMessage = null;
    error = null;
    windowListener = new WindowAdapter() {
      public void windowOpened(WindowEvent e) {
        startLoading();
      }
    };
    cancelListener = new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        onCancel(e);
      }
    };
    initialize(databaseInfo, tableInfo);
  }

  void stopLoading() {
    if (loadThread != null && loadThread instanceof ConnectLoadThread) {
      loadThread.tryToStop();
    }
  }

  void onCancel(ActionEvent e) {
    stopLoading();
  }

  void layoutComponents() {
    setStatusMessage(Res.connectingMessage);
    panel.setLayout(layout);
    panel.setMinimumSize(new Dimension(225, 150));
    cancelButton.setText(Res.cancelText);
    cancelButton.addActionListener(cancelListener);
    getContentPane().add(panel);
    panel.add(cancelButton,
        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                , GridBagConstraints.CENTER
                                , GridBagConstraints.NONE
                                , new Insets(5, 100, 5, 100)
                                , 0, 0));
    panel.add(statusLabel,
        new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                , GridBagConstraints.CENTER
                                , GridBagConstraints.HORIZONTAL
                                , new Insets(5, 25, 5, 5)
                                , 0, 0));
    connectingIcon = new ImageIcon(RuntimeHelper.getResource(getClass(), "image/connecting.gif"));
    statusLabel.setIcon(connectingIcon);
  }

  void startLoading() {
    loadThread = new ConnectLoadThread(this, databaseInfo, tableInfo);
    loadThread.start();
  }

  void initialize(DatabaseInfo databaseInfo, TableInfo tableInfo) {
    this.databaseInfo = databaseInfo;
    this.tableInfo = tableInfo;
    addWindowListener(windowListener);
    try {
      layoutComponents();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * @return whether the load was canceled
   */
  public boolean isCanceled() {
    return canceled;
  }

  /**
   *
  @return An Exception describes the error encountered in the load
*/
  public Exception getError() {
    return error;
  }

  /**
   * @param error set the exception encountered in the load
   */
  public void setError(Exception error) {
    this.error = error;
  }

  /**
   * @return either the error string or null
   */
  public String getErrorMessage() {
    return errorMessage;
  }

  /**
   * The error message encountered during load
@param errorMessage any encountered error
*/
  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }

  /**
   * Marks the load as failed, so that the dialog reports cancel status.
   */
  public void exitWithFailure() {
    canceled = true;
  }

  /**
   * Marks the load as successful, so that the dialog reports success status.
   */
  public void exitWithSuccess() {
    canceled = false;
  }

  public void setStatusMessage(final String message) {
    if (SwingUtilities.isEventDispatchThread()) {
      statusLabel.setText(message);
    }
    else {
      try {
        SwingUtilities.invokeAndWait(
            new Runnable() {
          public void run() {
                                   statusLabel.setText(message);
                                 }
        }
            );
      }
      catch (Exception ex) {
      }
    }
  }

  public void shutdown() {
    databaseInfo = null;
    tableInfo = null;
    loadThread = null;
    connectingIcon = null;
    removeWindowListener(windowListener);
    windowListener = null;

    cancelButton.removeActionListener(cancelListener);
    cancelListener = null;

    statusLabel.setIcon(null);
    statusLabel = null;
  }

  /**
   * Packs and shows the modal dialog.
   */
  @Override
  public void show() {
    pack();
    super.show();
  }
}
