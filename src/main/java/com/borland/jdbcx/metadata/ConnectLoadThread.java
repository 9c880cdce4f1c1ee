/*
 * Opens a database connection if needed and then loads its metadata on a separate
 * DatabaseLoadThread, or loads one table, while telling a status dialog what is happening and how
 * it ended. Another thread may call tryToStop during the run, so the stop flag and the worker
 * reference are volatile and are checked at each step. However run ends, it disposes of the dialog
 * and clears its references.
 */
package com.borland.jdbcx.metadata;

import javax.swing.SwingUtilities;

class ConnectLoadThread extends Thread {
  private ConnectAndLoadStatusDialog statusDialog;
  private DatabaseInfo database;
  private TableInfo table;
  private volatile boolean stopRequested = false;
  private volatile Thread worker = null;

  public ConnectLoadThread(ConnectAndLoadStatusDialog statusDialog, DatabaseInfo database,
                           TableInfo table) {
    this.statusDialog = statusDialog;
    this.table = table;
    this.database = database;
  }

  public void run() {
    try {
      if (database != null) {
        if (!database.isOpen()) {
          statusDialog.setStatusMessage(Res.connectingMessage);
          database.openConnection();
        }
        // A stop that came in while the connection was opening closes the connection, so no
        // loading starts.
        if (stopRequested) {
          if (database.isOpen()) {
            try {
              database.closeDatabase();
            }
            catch (Exception ex) {
              ex.printStackTrace();
            }
          }
        }
        else {
          statusDialog.setStatusMessage(Res.loadingMessage);
          worker = new DatabaseLoadThread(database);
          // A stop requested before worker was set is passed on here, as tryToStop did not see it.
          if (stopRequested) {
            ( (DatabaseLoadThread) worker).setStop(true);
          }
          worker.start();
          // Waiting for the worker here means the checks below see its final stop state.
          worker.join();
        }

        // A null worker means the stop branch ran. A worker that saw a stop has reset the
        // database. Both cases count as failure.
        if (worker == null || ( (DatabaseLoadThread) worker).wasStopped() || stopRequested) {
          statusDialog.exitWithFailure();
          return;
        }
      }
      else if (table != null) {
        statusDialog.setStatusMessage(Res.loadingMessage);
        table.load();
      }
      statusDialog.exitWithSuccess();
    }
    catch (Throwable e) {
          // Errors from opening, loading or the dialog calls all end up here. Only Exception
          // instances go to setError; other Throwables report just their message.
          statusDialog.setErrorMessage(e.getMessage());
          if (e instanceof Exception) {
            statusDialog.setError( (Exception) e);
          }
          statusDialog.exitWithFailure();
        }
    finally {
      safeDispose();
      worker = null;
      database = null;
      table = null;
    }
  }


  /**
   * The dialog is a Swing component, so it is disposed of directly only on the event dispatch
   * thread. From any other thread, including the end of run, the disposal is queued with
   * invokeLater.
   */
  public void safeDispose() {
    if (statusDialog != null) {
      if (SwingUtilities.isEventDispatchThread()) {
        statusDialog.dispose();
        statusDialog = null;
      }
      else {
        final ConnectLoadThread thread = this;
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            getStatusDialog(thread).dispose();
            setStatusDialog(thread, null);
          }
        });
      }
    }
  }

  /**
   * The flag is set before the worker is checked. A worker that does not exist yet then picks up
   * the stop from the check in run.
   */
  public void tryToStop() {
    stopRequested = true;
    if (worker != null && worker instanceof DatabaseLoadThread) {
      ( (DatabaseLoadThread) worker).setStop(true);
    }
  }

  /**
   * Static accessors that let the anonymous Runnable in safeDispose read and clear this thread's
   * dialog.
   */
  static ConnectAndLoadStatusDialog getStatusDialog(ConnectLoadThread thread) {
    return thread.statusDialog;
  }

  static ConnectAndLoadStatusDialog setStatusDialog(ConnectLoadThread thread,
      ConnectAndLoadStatusDialog dialog) {
    return thread.statusDialog = dialog;
  }

}
