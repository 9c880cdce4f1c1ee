// Stand-in for the missing library class com.borland.dx.sql.dataset.ConnectionUpdateAdapter, written from this program's calls.
package com.borland.dx.sql.dataset;

/** Connection listener with an empty method, told after a Database closed its connection. */
public class ConnectionUpdateAdapter {
  public void connectionClosed(ConnectionUpdateEvent e) {}
}
