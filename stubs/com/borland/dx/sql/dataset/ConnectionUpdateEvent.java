// Stand-in for the missing library class com.borland.dx.sql.dataset.ConnectionUpdateEvent, written from this program's calls.
package com.borland.dx.sql.dataset;

import java.util.EventObject;

/** Sent to connection listeners; the source is the Database. */
public class ConnectionUpdateEvent extends EventObject {
  public ConnectionUpdateEvent(Database source) {
    super(source);
  }
}
