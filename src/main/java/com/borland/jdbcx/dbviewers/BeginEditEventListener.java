/*
 * Callback interface notified through editingBegan each time a viewer fires a BeginEditEvent.
 */
package com.borland.jdbcx.dbviewers;

import java.util.EventListener;

public interface BeginEditEventListener extends EventListener {
  public void editingBegan(BeginEditEvent e);
}
