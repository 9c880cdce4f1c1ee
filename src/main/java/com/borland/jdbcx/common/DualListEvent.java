/*
 * Carries one item that DualLists moved, together with the list it left and the list it entered.
 */
package com.borland.jdbcx.common;

import java.util.EventObject;

import javax.swing.JList;

public class DualListEvent extends EventObject {
    private Object item;
    private JList destList;
    private JList sourceList;

    public Object getItem() {
        return item;
    }

    public JList getDestList() {
        return destList;
    }

    public JList getSourceList() {
        return sourceList;
    }

    /**
     * sourceList receives fireItemMoved's from list and destList its to list.
     */
    public DualListEvent(Object source, JList sourceList, JList destList, Object item) {
        super(source);
        this.sourceList = sourceList;
        this.destList = destList;
        this.item = item;
    }
}
