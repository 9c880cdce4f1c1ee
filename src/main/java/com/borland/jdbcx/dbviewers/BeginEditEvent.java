/*
 * Event carrying only a source, sent when the viewer's table model changes.
 */
package com.borland.jdbcx.dbviewers;

import java.util.EventObject;

public class BeginEditEvent extends EventObject {
  BeginEditEvent(Object source) {
    super(source);
  }
}
