// Stand-in for the missing com.borland.sql library, written from this program's calls.
package com.borland.sql;

/**
 * Implemented by driver objects (such as a metadata ResultSet) that must be adapted before the
 * program reads them; ordinary JDBC drivers do not implement it.
 */
public interface SQLAdapter {
  /** Adapts this object for the given use (1: read as a metadata result); data is use-specific, may be null. */
  void adapt(int type, Object data);
}
