/*
 * Keeps the registered viewer factories and collects, for a given object, every viewer they
 * produce.
 */
package com.borland.jdbcx.dbviewers;

import java.util.ArrayList;
import java.util.List;

public class ViewerManager {
    private List viewerFactories;

    public ViewerManager() {
        viewerFactories = new ArrayList();
    }

    /**
     * Asks each factory in registration order and skips nulls; when no factory applies, the result
     * is an empty array.
     */
    public Viewer[] getViewers(Object obj) {
        List list = new ArrayList();
        for(int i = 0; i < viewerFactories.size(); i++) {
            Viewer viewer = ((ViewerFactory)viewerFactories.get(i)).getViewer(obj);
            if(viewer != null)
                list.add(viewer);
        }

        return (Viewer[])list.toArray(new Viewer[list.size()]);
    }

    public void registerViewerFactory(ViewerFactory viewerfactory) {
        // Uses List.contains, so a factory equal to one already registered is not added again.
        if(!viewerFactories.contains(viewerfactory))
            viewerFactories.add(viewerfactory);
    }

}
