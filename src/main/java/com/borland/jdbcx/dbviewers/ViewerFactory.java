/*
 * Base for factories that build a viewer for an object, or return null when none applies.
 */
package com.borland.jdbcx.dbviewers;

public abstract class ViewerFactory {
    protected Viewer viewer;

    public abstract Viewer getViewer(Object obj);

    public ViewerFactory() {
        viewer = null;
    }
}
