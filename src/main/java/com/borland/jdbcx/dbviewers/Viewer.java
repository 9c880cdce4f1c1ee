/*
 * Defines what every tab viewer provides: a component, its tab text, activation with the selected
 * object, and closing and end-of-edit hooks.
 */
package com.borland.jdbcx.dbviewers;

import javax.swing.JComponent;

public interface Viewer {

    public abstract void closing();

    public abstract void endEdit();

    public abstract JComponent getComponent();

    public abstract void activate(Object obj);

    public abstract String getTabText();
}
