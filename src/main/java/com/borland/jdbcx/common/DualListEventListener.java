/*
 * Callback receiving one DualListEvent for each item DualLists moves.
 */
package com.borland.jdbcx.common;

import java.util.EventListener;

public interface DualListEventListener extends EventListener {
    void dualListItemMoved(DualListEvent event);
}
