package com.borland.jdbcx.metadata;

import com.borland.jdbcx.common.ExplorerInfo;
import com.borland.jdbcx.common.ExplorerModel;
import com.borland.jdbcx.dbpopups.DatabasePopup;
import com.borland.jdbcx.dbpopups.UrlPopup;
import com.borland.jdbcx.dbviewers.Viewer;

import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class MetaDataProvider implements TreeSelectionListener, ExplorerModel {
    private DefaultTreeModel treeModel;
    private MetaDataTreeNode rootNode = null;
    ViewerRegistry metaDataViewers;
    private OpenDatabaseFilter openDatabaseFilter;

    /**
     * Selects the node whose user object is o, searching from parentNode.
     * addSelectedNode starts this search from the root node.
     */
    protected boolean makeNodeSelected(MetaDataTreeNode parentNode, Object o) {
        // Matches by identity (==), not by equals. The search is depth-first and stops at the
        // first match.
        if (o == parentNode.getUserObject()) {
            TreePath path = new TreePath(parentNode.getPath());
            getExplorerInfo().getTree().scrollPathToVisible(path);
            getExplorerInfo().getTree().setSelectionPath(path);
            return true;
        }
        boolean found = false;

        // An open database whose children are not loaded gets its table groups loaded here, so the
        // search can go below it.
        if (parentNode.isDatabaseNode() && !parentNode.loadedChildren() && ((DatabaseInfo) parentNode.getUserObject()).isOpen()) {
            parentNode.setLoadedChildren(true);
            parentNode.loadTableGroups();
        }
        // Table group nodes are searched even when loadedChildren is false.
        if (parentNode.loadedChildren() || parentNode.isTableGroupNode()) {
            for (int i = 0; i < parentNode.getChildCount() && !found; i++) {
                MetaDataTreeNode tempNode = (MetaDataTreeNode) parentNode.getChildAt(i);
                if (o == tempNode.getUserObject()) {
                    TreePath path = new TreePath(tempNode.getPath());
                    getExplorerInfo().getTree().scrollPathToVisible(path);
                    getExplorerInfo().getTree().setSelectionPath(path);
                    found = true;
                }
                else {
                    found = makeNodeSelected(tempNode, o);
                }
            }
        }
        return found;
    }


    /**
     * A table matches its bare name, schema.name or catalog.schema.name. Example: catalog C,
     * schema S, table T match "T", "S.T" and "C.S.T". A null part becomes the text "null".
     */
    private boolean tableMatches(TableInfo tableInfo, String fullTableName, boolean ignoreCase) {
        boolean matches = false;
        if (ignoreCase) {
            matches = tableInfo.getTableName().equalsIgnoreCase(fullTableName);
            if (!matches) {
                matches = (tableInfo.getSchema() + "." + tableInfo.getTableName()).equalsIgnoreCase(fullTableName);
                if (!matches) {
                    matches = (tableInfo.getCatalog() + "." +
                               tableInfo.getSchema() + "." +
                               tableInfo.getTableName()).equalsIgnoreCase(fullTableName);
                }
            }
        }
        else {
            matches = tableInfo.getTableName().equals(fullTableName);
            if (!matches) {
                matches = (tableInfo.getSchema() + "." + tableInfo.getTableName()).equals(fullTableName);
                if (!matches) {
                    matches = (tableInfo.getCatalog() + "." +
                               tableInfo.getSchema() + "." +
                               tableInfo.getTableName()).equals(fullTableName);
                }
            }
        }
        return matches;
    }

    /**
     * Looks only two levels down. The direct children of n must be table group nodes, and their
     * children must hold TableInfo, or the cast fails.
     */
    private boolean selectMatchingTable(MetaDataTreeNode n, String fullTableName, boolean ignoreCase) {
        boolean retval = false;
        MetaDataTreeNode child;
        for (int i = 0; i < n.getChildCount() && !retval; i++) {
            child = (MetaDataTreeNode) n.getChildAt(i);
            if (child.getUserObject() instanceof TableGroupInfo) {
                for (int j = 0; j < child.getChildCount() && !retval; j++) {
                    if (tableMatches((TableInfo)((MetaDataTreeNode) child.getChildAt(j)).getUserObject(), fullTableName, ignoreCase)) {
                        MetaDataTreeNode cNode = ((MetaDataTreeNode) child.getChildAt(j));
                        TreePath path = new TreePath(cNode.getPath());
                        getExplorerInfo().getTree().scrollPathToVisible(path);
                        getExplorerInfo().getTree().setSelectionPath(path);
                        retval = true;
                    }
                }
            }
        }
        return retval;
    }

    /**
     * Selects a table in the tree by its fully qualified table name.
     *
     * @param n MetaDataTreeNode to start search from
     * @param fullTableName Fully qualified table name
     */
    public void selectTableNode(MetaDataTreeNode n, String fullTableName) {
        // The exact-case pass runs first, so a case-sensitive match wins over a case-insensitive
        // one.
        if (!selectMatchingTable(n, fullTableName, false))
        {
          selectMatchingTable(n, fullTableName, true);
        }
    }

    /**
     * Returns the ViewerRegistry for this MetaDataProvider
     *
     * @return the ViewerRegistry object for this MetaDataProvider
     * @see ViewerRegistry
     */

    public ViewerRegistry getMetaDataViewers() {
        return metaDataViewers;
    }

    /**
     * Commits or rolls back every dirty DataEdit in the subtree. A new item that is rolled back
     * has its node deleted.
     */
    void finishEdits(MetaDataTreeNode node, boolean saveit) {
        if (node.getUserObject() instanceof DataEdit) {
            DataEdit dataEdit = (DataEdit) node.getUserObject();
            if (dataEdit.isDirty()) {
                if (saveit) {
                    dataEdit.commitEdit();
                }
                else {
                    // Read before rollbackEdit, so the value from before the rollback decides the
                    // delete.
                    boolean isNew = dataEdit.isNew();
                    dataEdit.rollbackEdit();
                    if (isNew) {
                        node.deleteAction(false);
                    }
                }
            }
        }
        if (node.loadedChildren()) {
            // Walks from the last child to the first. A child removed during the walk then does
            // not shift the indices still to visit.
            for (int i = node.getChildCount() - 1; i >= 0; i--) {
                finishEdits((MetaDataTreeNode) node.getChildAt(i), saveit);
            }
        }
    }

    /**
     * The selection is captured before rollback. Afterwards tab 1 of that node is repainted.
     */
    public void cancelAction() {
        MetaDataTreeNode node = null;
        TreePath path = getExplorerInfo().getTree().getSelectionPath();
        if (path != null) {
            node = ((MetaDataTreeNode) path.getLastPathComponent());
        }
        finishEdits(getRootNode(), false);
        if (node != null) {
            refreshComponent(node, 1);
        }
    }

    public void applyAction() {
        MetaDataTreeNode node = null;
        TreePath path = getExplorerInfo().getTree().getSelectionPath();
        if (path != null) {
            node = ((MetaDataTreeNode) path.getLastPathComponent());
        }
        finishEdits(getRootNode(), true);
        // The database nodes under the root are re-sorted by label, ignoring case. They are
        // rebuilt only if any swap happened.
        int childCount = getRootNode().getChildCount();
        if (childCount > 1) {
            Vector nodes = new Vector();
            for (int i = 0; i < childCount; i++) {
                nodes.addElement(getRootNode().getChildAt(i));
            }
            boolean didWork = false;
            for (int i = 0; i < childCount - 1; i++) {
                for (int j = i + 1; j < childCount; j++) {
                    if (nodes.elementAt(i).toString().toLowerCase().compareTo(nodes.elementAt(j).toString().toLowerCase()) > 0) {
                        Object tempNode = nodes.elementAt(i);
                        nodes.setElementAt(nodes.elementAt(j), i);
                        nodes.setElementAt(tempNode, j);
                        didWork = true;
                    }
                }
            }
            if (didWork) {
                getRootNode().removeAllChildren();
                for (int i = 0; i < childCount; i++) {
                    getRootNode().add((MetaDataTreeNode) nodes.elementAt(i));
                }
                // The structure change resets the tree view. The node that was selected before is
                // selected again.
                getTreeModel().nodeStructureChanged(getRootNode());
                if (node != null) {
                    getExplorerInfo().getTree().setSelectionPath(new TreePath(node.getPath()));
                }
            }
        }
    }

    public void closingDatabase() {
    }

    public MetaDataTreeNode getRootNode() {
        return rootNode;
    }

    /**
     * Clears user objects down the whole subtree before removing the children.
     */
    void clearNodes(DefaultMutableTreeNode node)
    {
        for (int i = 0; i < node.getChildCount(); i++)
        {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode)node.getChildAt(i);
            child.setUserObject(null);
            clearNodes(child);
        }
        node.removeAllChildren();
    }

    void clearRootNodes()
    {
        clearNodes(rootNode);
    }

    /**
     * Removes the listener first, so selection changes during teardown start no loading. Every
     * child of the root must hold a DatabaseInfo, and it is closed before the nodes are cleared.
     */
    public void shutDown() {
        getExplorerInfo().getTree().removeTreeSelectionListener(this);
        if (rootNode != null) {
            for (int i = 0; i < rootNode.getChildCount(); i++) {
                MetaDataTreeNode childNode = (MetaDataTreeNode) rootNode.getChildAt(i);
                ((DatabaseInfo) childNode.getUserObject()).closeDatabase();
                childNode.setUserObject(null);
            }
            clearRootNodes();
            ((UrlInfo) rootNode.getUserObject()).setDatabaseInfos(null);
            rootNode.setUserObject(null);
        }

        explorerInfo = null;
        treeModel = null;
        openDatabaseFilter = null;
        treeCellRenderer = null;
        rootNode = null;
    }

    private Thread worker = null;

    /**
     * Gets the viewers for the item selected in the database tree
     *
     * @param tn treeNode of the selected item
     * @return Array of viewers registered for the selected item
     */
    public Viewer[] getViewers(TreeNode tn) {
        // Viewers are looked up by the node's user object. tn must be a MetaDataTreeNode.
        return metaDataViewers.getViewerManager().getViewers(((MetaDataTreeNode) tn).getUserObject());
    }

    private DatabasePopup databasePopup = null;
    private UrlPopup urlPopup = null;

    /**
     * Returns the DatabasePopup menu or the UrlPopup menu depending on the selected node,
     * or null if the detail level is not SHOW_ALL_NODES.
     *
     * @param tn The selected treeNode.
     * @return the popup menu to display
     */
    public JPopupMenu getPopupMenu(TreeNode tn) {
        // Popups are created on first use and reused. They are bound again to the given node on
        // every call.
        JPopupMenu retval = null;
        if (getDetailLevel() == MetaDataProvider.SHOW_ALL_NODES) {
            MetaDataTreeNode node = (MetaDataTreeNode) tn;
            if (node.isDatabaseNode()) {
                if (databasePopup == null) {
                    databasePopup = new DatabasePopup();
                }
                databasePopup.setTreeNode(node);
                retval = databasePopup;
            }
            else if (node.isUrlNode()) {
                if (urlPopup == null) {
                    urlPopup = new UrlPopup();
                }
                urlPopup.setTreeNode(node);
                retval = urlPopup;
            }
        }
        return retval;
    }

    /**
     * If the selected node's user object is Loadable and not yet loaded, shows a waiting message
     * while it is loaded.
     *
     * @param e the selection event
     */
    public void valueChanged(TreeSelectionEvent e) {
        // load runs on the calling thread, the tree's event thread. The waiting message wraps it.
        MetaDataTreeNode node = (MetaDataTreeNode) e.getPath().getLastPathComponent();
        Object o = node.getUserObject();
        if (o instanceof Loadable) {
            Loadable l = (Loadable) o;
            if (!l.isLoaded()) {
                node.startWaitingMessage(Res.loadingMessage);
                l.load();
                node.stopWaitingMessage();
            }
        }
    }

    /**
     * returns the explorerInfo for this MetaDataProvider
     *
     * @return the ExplorerInfo
     * @see com.borland.jdbcx.common.ExplorerInfo
     * @see com.borland.jdbcx.common.ExplorerModel
     */
    public ExplorerInfo getExplorerInfo() {
        return explorerInfo;
    }

    private MetaCellRenderer treeCellRenderer = new MetaCellRenderer();
    private int detailLevel = SHOW_ALL_NODES;
    private ExplorerInfo explorerInfo;

    public MetaDataProvider(ExplorerInfo explorerInfo, int detailLevel) {
        metaDataViewers = new ViewerRegistry(this);
        this.explorerInfo = explorerInfo;
        setDetailLevel(detailLevel);
        getExplorerInfo().getTree().addTreeSelectionListener(this);
    }

    /**
     * Gets the status bar message to use for the selected treeNode.<p>
     * For an open database node the count includes the table groups plus one;
     * for other nodes it is the number of children.
     *
     * @param tn The selected treeNode
     * @return the status bar message
     */
    public String getStatusbarMessage(TreeNode tn) {
        // A closed database node keeps the single-space message.
        String retval = " ";
        if (tn != null) {
            MetaDataTreeNode node = (MetaDataTreeNode) tn;
            if (node.isDatabaseNode()) {
                DatabaseInfo dbInfo = (DatabaseInfo) node.getUserObject();
                if (dbInfo.isOpen()) {
                    // Example: an open database with 3 table groups reports 4.
                    int nodeCount = dbInfo.getTableGroups().length + 1;
                    // The message index depends on whether the count is exactly 1.
                    retval = Res.table.format(nodeCount == 1 ? 29 : 28, nodeCount, dbInfo.getDatabaseName());
                }
            }
            else {
                int nodeCount = tn.getChildCount();
                retval = Res.table.format(nodeCount == 1 ? 29 : 28, nodeCount, node.getUserObject().toString());
            }
        }
        return retval;
    }

    /**
     * The tab count is the number of viewers registered for the node's user object.
     */
    public int getRightPaneTabCount(TreeNode tn) {
        MetaDataTreeNode node = (MetaDataTreeNode) tn;
        return metaDataViewers.getViewerManager().getViewers(node.getUserObject()).length;
    }

    /**
     * Returns the title of the given tab for the node.
     *
     * @param tn the treeNode
     * @param index The tab index for the title you're requesting.
     * @return the title of the tab
     */
    public String getTabText(TreeNode tn, int index) {
        return ((MetaDataTreeNode) tn).getViewerTabText(index);
    }

    public void loadRightPane(TreeNode tn, int tabIndex) {
    }

    /**
     * Activates the viewer for the given tab with the node's user object.
     * Does nothing when the node has no viewer at newTabIndex (-1 means no tab is chosen).
     *
     * @param tn the treeNode
     * @param newTabIndex the tab to activate
     */
    public void activateComponent(TreeNode tn, int newTabIndex) {
        JComponent c = getComponentForTab(tn, newTabIndex);
        if (c != null) {
            ((Viewer) c).activate(((MetaDataTreeNode) tn).getUserObject());
        }
    }

    /**
     * The repaint is posted to the event thread rather than done here. A null component is
     * ignored.
     */
    public void refreshComponent(TreeNode tn, int tabIndex) {
        JComponent r = getComponentForTab(tn, tabIndex);
        if (r != null) {
            Runnable doPaintComponent = new Runnable() {
                public void run() {
                    r.repaint();
                }
            };
            SwingUtilities.invokeLater(doPaintComponent);
        }
    }

    /**
     * Returns the component to display in the tab specified by tabIndex
     *
     * @param tn    The treeNode
     * @param tabIndex The tab number being requested
     * @return Returns the JComponent to show in the right pane for the selected tabIndex
     */
    public JComponent getComponentForTab(TreeNode tn, int tabIndex) {
        MetaDataTreeNode node = (MetaDataTreeNode) tn;
        // A tabIndex outside 0 to the viewer count minus 1 (the root has no viewers) gives null.
        Viewer[] viewers = metaDataViewers.getViewerManager().getViewers(node.getUserObject());
        return tabIndex < 0 || tabIndex >= viewers.length ? null : viewers[tabIndex].getComponent();
    }

    public TreeCellRenderer getTreeCellRenderer() {
        return treeCellRenderer;
    }

    public void loadChildNodes(TreeNode treeNode) {
    }

    /**
     * Returns the detail level of this MetaDataProvider.
     * There are 3 possible values:<br>
     * MetaDataProvider.SHOW_ALL_NODES ( default )
     * MetaDataProvider.SHOW_ONLY_TABLES_AND_FIELDS
     * MetaDataProvider.SHOW_ONLY_TABLES
     *
     * @return detail level of this provider
     */
    public int getDetailLevel() {
        return detailLevel;
    }

    /**
     * Sets the detail level of this provider, clamped to the range of the 3 possible values:<br>
     * MetaDataProvider.SHOW_ALL_NODES ( default )
     * MetaDataProvider.SHOW_ONLY_TABLES_AND_FIELDS
     * MetaDataProvider.SHOW_ONLY_TABLES
     *
     * @param detailLevel : desired detail level
     */
    void setDetailLevel(int detailLevel) {
        // The clamp keeps the level between 1 and 3.
        if (detailLevel < SHOW_ALL_NODES) {
            detailLevel = SHOW_ALL_NODES;
        }
        else if (detailLevel > SHOW_ONLY_TABLES_AND_FIELDS) {
            detailLevel = SHOW_ONLY_TABLES_AND_FIELDS;
        }
        this.detailLevel = detailLevel;
    }

    public static final int SHOW_ONLY_TABLES_AND_FIELDS = 3;
    public static final int SHOW_ONLY_TABLES = 2;
    public static final int SHOW_ALL_NODES = 1;

    public void setOpenDatabaseFilter(OpenDatabaseFilter filter) {
        openDatabaseFilter = filter;
    }

    public boolean isOKToOpen(DatabaseInfo d) {
        boolean retval = true;
        if (openDatabaseFilter != null) {
            retval = openDatabaseFilter.okToOpen(d);
        }
        return retval;
    }

    /**
     * Selects the tree node whose user object is o, starting from the root node.
     *
     * @param o the user object to select
     * @return true if a matching node was selected
     */
    public boolean addSelectedNode(Object o) {
        boolean retval = false;
        if (rootNode != null) {
            if ( o != null) {
              retval=makeNodeSelected(rootNode,o);
            }
        }
        return retval;
    }

    public DefaultTreeModel getTreeModel() {
        return treeModel;
    }

    /**
     * valref is not used. Each call replaces the root node and the tree model.
     */
    public TreeNode loadRootNode(Object valref) {
        UrlInfo dbURLInfos = new UrlInfo();
        rootNode = new MetaDataTreeNode(dbURLInfos, this);
        treeModel = new DefaultTreeModel(rootNode);
        return rootNode;
    }

}
