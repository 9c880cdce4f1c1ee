/*
 * Builds the explorer's metadata tree lazily: each node wraps one metadata object, such as a URL,
 * database, table group, table, procedure, column or key, and its kind is decided by instanceof
 * tests on that user object. When the JTree first asks a node for getChildCount, the node opens or
 * loads its database if needed, then runs loadChildren, which calls the loader for the node's
 * kind. The childrenLoaded flag, shared with collapseNode and expandNode, stops a node from
 * loading twice. The provider's detail level decides which group nodes are built and which nodes
 * are leaves. The refresh, delete, new, open and close actions change the tree, tell the
 * provider's tree model, and then restore a selection.
 */
package com.borland.jdbcx.metadata;

import com.borland.dbswing.DBExceptionHandler;
import com.borland.dbswing.DBUtilities;
import com.borland.jdbcx.JdbcFrame;
import com.borland.jdbcx.common.Preferences;
import com.borland.jdbcx.dbregistry.DatabaseRegistry;
import com.borland.jdbcx.dbviewers.Viewer;
import com.borland.jdbcx.dialogs.EditDatabaseDialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Client nodes of a DefaultTreeModel that is on a JTree in the MetaDataExplorer.
 */
public class MetaDataTreeNode extends DefaultMutableTreeNode {
  private ViewerRegistry nodeState;


  /**
   * Shared provider that supplies the tree, tree model, root node and detail level; every child
   * built here gets this same provider.
   */
  private MetaDataProvider provider;

  /**
   * Set true before a load runs so the load happens once; collapseNode clears it so the next count
   * rebuilds the children from fresh metadata.
   */
  private boolean childrenLoaded = false;

  /**
   * Runnable that repaints a frame; newAction posts it with invokeLater when the dialog is
   * cancelled.
   */
  static private class RepaintTree implements Runnable {
    Frame frame;
    public void run() {
      frame.repaint();
    }
    public RepaintTree(Frame frame) {
      this.frame = frame;
    }
  }

  /**
   * Open a database and set various preferences
   *
   * @param dbi  A DatabaseInfo object.
   */
  private boolean openDatabase(DatabaseInfo dbi) {
    // The display-all-schemas preference is copied onto the DatabaseInfo before opening so the
    // open uses it; the boolean result is what openAction and getChildCount take as success.
    dbi.setDisplayAllSchemas(Preferences.getDisplayAllSchemas());
    return dbi.openDatabase(provider.getExplorerInfo().getTree(), null, null, null,
                            provider.getExplorerInfo().getTree());
  }

  /**
   * Paints the visible area at once instead of queueing a repaint, so a status message set just
   * before a blocking load is on screen during that load.
   */
  void repaintTree() {
    JTree tree = getMetaDataProvider().getExplorerInfo().getTree();
    Rectangle visible = tree.getVisibleRect();
    tree.paintImmediately(visible);
  }

  /**
   * Calls the loader for this node's kind; a URL node gets one child per database, in the order
   * getDatabases returns them, and kinds with no branch here get no children.
   */
  void loadChildren() {
    if (childrenLoaded) return;

    // Marked before the loader runs, so the load is not retried later even when the loader returns
    // early or adds nothing.
    childrenLoaded = true;
    if (isUrlNode()) {
      DatabaseInfo[] dbis = ( (UrlInfo)getUserObject()).getDatabases();

      // Inserts run under this node's monitor, the same lock the other loaders and collapseNode
      // take.
      synchronized (this) {
        for (int i = 0; i < dbis.length; i++) {
          insert(new MetaDataTreeNode(dbis[i], provider), i);
        }
      }
    }
    else if (isDatabaseNode()) loadTableGroups();
    else if (isTableGroupNode()) loadTables();
    else if (isProcedureGroupNode()) loadProcedures();
    else if (isTableNode()) loadTableChildren();
    else if (isProcedureNode()) loadProcedureParams();
  }

  /**
   * Add the procedure parameters for the selected procedure.
   * The user object associated with the node must be a ProcedureInfo.
   */
  void loadProcedureParams() {
    MetaDataTreeNode n, n1;
    // Parameters appear only at SHOW_ALL_NODES; at other levels a procedure node keeps no
    // children.
    if (getMetaDataProvider().getDetailLevel() == MetaDataProvider.SHOW_ALL_NODES) {
      ProcedureInfo proc = (ProcedureInfo)getUserObject();
      startWaitingMessage(Res.loadingMessage);
      proc.load();
      stopWaitingMessage();
      // A procedure with no parameters gets no parameter group node.
      if (proc.getParameters().length > 0) {
        ProcedureParamGroupInfo pgig = new ProcedureParamGroupInfo(proc);
        n = new MetaDataTreeNode(pgig, getMetaDataProvider());
        synchronized (this) {
          // The group node is appended as the last child, and each parameter goes under it at its
          // array position.
          add(n);
          for (int j = 0; j < proc.getParameters().length; j++) {
            n1 = new MetaDataTreeNode(proc.getParameters()[j], getMetaDataProvider());
            n.insert(n1, j);
          }
        }
      }
    }
  }

  /**
   * Add the procedures to a user object.  If the user object is not a ProcedureGroupInfo
   * no action is taken.
   */
  void loadProcedures() {
    // Unlike loadTables, the group's metadata is loaded only when it is not already loaded.
    if (!isProcedureGroupNode()) return;

    ProcedureGroupInfo pgig = (ProcedureGroupInfo)getUserObject();
    if (!pgig.isLoaded()) {
      startWaitingMessage(Res.loadingMessage);
      pgig.load();
      stopWaitingMessage();
    }
    MetaDataTreeNode n;
    ProcedureInfo[] pis = pgig.getProcedureInfos();
    if (pis.length > 0) {
      for (int j = 0; j < pis.length; j++) {
        n = new MetaDataTreeNode(pis[j], getMetaDataProvider());
        insert(n, j);
      }
    }
  }

  /**
   * Builds up to four groups in a fixed order: fields, indexes, primary key, foreign keys.
   * itemNumber counts the groups inserted so far, so each one lands after the last. Example: at
   * SHOW_ALL_NODES, a table with fields and a primary key but no indexes or foreign keys gets
   * fields at 0 and the primary key group at 1.
   */
  void loadTableChildren() {
    if (!isTableNode()) return;

    TableInfo ti = (TableInfo)getUserObject();

    // The status message is set before the blocking ti.load() so it shows while loading.
    startWaitingMessage(Res.loadingMessage);

    ti.load();

    stopWaitingMessage();

    int itemNumber = 0;
    MetaDataTreeNode n, n1;
    MetaDataTreeNode firstFieldNode = null;

    synchronized (this) {

      // The field group is built at every level except SHOW_ONLY_TABLES.
      if (getMetaDataProvider().getDetailLevel() != MetaDataProvider.SHOW_ONLY_TABLES) {
        ColumnInfo[] ci = ti.getFields();
        if (ci.length > 0) {
          FieldGroupInfo fgig = new FieldGroupInfo(ti, ci);
          n = new MetaDataTreeNode(fgig, getMetaDataProvider());
          insert(n, itemNumber++);
          for (int j = 0; j < ci.length; j++) {
            n1 = new MetaDataTreeNode(ci[j], getMetaDataProvider());
            n.insert(n1, j);
            // The first column node is kept so it can be made visible after the lock is released.
            if (j == 0) {
              firstFieldNode = n1;
            }
          }
        }
      }
      // Indexes, primary key and foreign keys are built only at SHOW_ALL_NODES.
      if (getMetaDataProvider().getDetailLevel() == MetaDataProvider.SHOW_ALL_NODES) {
        IndexInfo[] ii = ti.getIndexes();

        if (ii != null && ii.length > 0) {
          IndexGroupInfo igi = new IndexGroupInfo(ti);
          n = new MetaDataTreeNode(igi, getMetaDataProvider());
          insert(n, itemNumber++);
          for (int j = 0; j < ii.length; j++) {
            n.insert(new MetaDataTreeNode(ii[j], getMetaDataProvider()), j);
          }
        }

        // The primary key is nested four levels deep: group node, key node, columns group node,
        // then one node per key column.
        PrimaryKey pk = ti.getPrimaryKey();
        if (pk != null) {
          PrimaryKeyGroup pgig = new PrimaryKeyGroup(pk);
          n = new MetaDataTreeNode(pgig, getMetaDataProvider());
          insert(n, itemNumber++);

          MetaDataTreeNode k = new MetaDataTreeNode(pk, getMetaDataProvider());
          n.add(k);

          // Add the columns of the primary key
          ColumnInfo[] pkci = pk.getPrimaryKeyFields();
          PrimaryKeyColumnsGroup pgi = new PrimaryKeyColumnsGroup(pk);
          MetaDataTreeNode n2 = new MetaDataTreeNode(pgi, getMetaDataProvider());
          k.add(n2);
          for (int j = 0; j < pkci.length; j++) {
            MetaDataTreeNode m = new MetaDataTreeNode(pkci[j], getMetaDataProvider());
            n2.insert(m, j);
          }
        }

        ForeignKey[] fks = ti.getForeignKeys();
        if (fks != null && fks.length > 0) {
          ForeignKeyGroup fkg = new ForeignKeyGroup(ti);
          n = new MetaDataTreeNode(fkg, getMetaDataProvider());
          insert(n, itemNumber++);
          for (int j = 0; j < fks.length; j++) {
            n.insert(new MetaDataTreeNode(fks[j], getMetaDataProvider()), j);
          }
        }

      }
    }
    // At SHOW_ONLY_TABLES_AND_FIELDS the first field is made visible, which expands the path down
    // to it.
    if (getMetaDataProvider().getDetailLevel() == MetaDataProvider.SHOW_ONLY_TABLES_AND_FIELDS) {
      if (firstFieldNode != null) {
        getMetaDataProvider().getExplorerInfo().getTree().makeVisible(new TreePath(firstFieldNode.getPath()));
      }
    }
  }

  /**
   * Assuming that the user object of this tree node is a TableGroupInfo, create
   * MetaDataTreeNodes for each of the tables and add as children to this node.
   */
  void loadTables() {
    // The group is loaded on every call; the child positions match the table indexes in the group.
    if (!isTableGroupNode()) return;

    TableGroupInfo tgig = (TableGroupInfo)getUserObject();
    startWaitingMessage(Res.loadingMessage);

    tgig.load();
    stopWaitingMessage();

    MetaDataTreeNode n;
    synchronized (this) {

      for (int i = 0; i < tgig.getTableInfos().size(); i++) {
        n = new MetaDataTreeNode(tgig.getTableInfo(i), getMetaDataProvider());
        insert(n, i);
      }
    }
  }

  /**
   * Assuming that the user object of this tree node is a database info object, create
   * MetaDataTreeNodes for each of the table groups and add as children to this node.
   */
  void loadTableGroups() {
    // Table group nodes come first; at SHOW_ALL_NODES one procedure group node follows them, and
    // currentIndex keeps that order.
    if (!isDatabaseNode()) return;

    synchronized (this) {
      DatabaseInfo databaseInfo = (DatabaseInfo)getUserObject();

      int currentIndex = 0;
      MetaDataTreeNode tableGroupNode = null;
      for (int i = 0; i < databaseInfo.getTableGroups().length; i++) {
        TableGroupInfo tableGroupInfo = databaseInfo.getTableGroups()[i];
        tableGroupNode = new MetaDataTreeNode(tableGroupInfo, getMetaDataProvider());
        insert(tableGroupNode, currentIndex++);
      }

      if (getMetaDataProvider().getDetailLevel() == MetaDataProvider.SHOW_ALL_NODES) {
        MetaDataTreeNode procedureGroupNode = new MetaDataTreeNode(databaseInfo.getProcedureGroupInfo(),
            getMetaDataProvider());
        insert(procedureGroupNode, currentIndex++);
      }
    }
  }

  /**
   * The component at index must itself be a Viewer for the cast to succeed.
   */
  String getViewerTabText(int index) {
    return ( (Viewer)getViewerComponent(index)).getTabText();
  }

  /**
   * Viewers are looked up for the user object on each call; index must be within the returned
   * array.
   */
  JComponent getViewerComponent(int index) {
    Viewer[] viewers = provider.metaDataViewers.getViewerManager().getViewers(getUserObject());
    return viewers[index].getComponent();
  }

  /**
   * Each isXxx test uses instanceof on the user object, so a subclass of an info type also passes;
   * loadChildren, isLeaf and the actions branch on these tests.
   */
  public boolean isRefreshableNode() {
    return getUserObject() instanceof RefreshMetaData;
  }

  public boolean isPrimaryKeyGroupNode() {
    return getUserObject() instanceof PrimaryKeyGroup;
  }

  public boolean isPrimaryKeyNode() {
    return getUserObject() instanceof PrimaryKey;
  }

  public boolean isPrimaryKeyColumnsGroupNode() {
    return getUserObject() instanceof PrimaryKeyColumnsGroup;
  }

  public boolean isIndexGroupNode() {
    return getUserObject() instanceof IndexGroupInfo;
  }

  public boolean isIndexNode() {
    return getUserObject() instanceof IndexInfo;
  }

  public boolean isProcParamGroupNode() {
    return getUserObject() instanceof ProcedureParamGroupInfo;
  }

  public boolean isProcedureParamNode() {
    return getUserObject() instanceof ProcedureParameterInfo;
  }

  public boolean isProcedureNode() {
    return getUserObject() instanceof ProcedureInfo;
  }

  public boolean isProcedureGroupNode() {
    return getUserObject() instanceof ProcedureGroupInfo;
  }

  public boolean isForeignKeyGroupNode() {
    return getUserObject() instanceof ForeignKeyGroup;
  }

  public boolean isForeignKeyNode() {
    return getUserObject() instanceof ForeignKey;
  }

  public boolean isFieldGroupNode() {
    return getUserObject() instanceof FieldGroupInfo;
  }

  public boolean isFieldNode() {
    return getUserObject() instanceof ColumnInfo;
  }

  public boolean isTableNode() {
    return getUserObject() instanceof TableInfo;
  }

  public boolean isTableGroupNode() {
    return getUserObject() instanceof TableGroupInfo;
  }

  public boolean isDatabaseNode() {
    return getUserObject() instanceof DatabaseInfo;
  }

  public boolean isUrlNode() {
    return getUserObject() instanceof UrlInfo;
  }

  /**
   * Refresh the meta data for this node and its children.
   */
  void refreshNode() {
    // Only user objects that implement RefreshMetaData and agree to refresh are handled; other
    // nodes are left as they are.
    if (getUserObject() instanceof RefreshMetaData) {

      RefreshMetaData rmd = (RefreshMetaData)getUserObject();

      if (rmd.isOKToRefresh()) {
        rmd.refresh();
        // The expansion state is read before collapseNode, because collapsing loses it.
        boolean isExpanded = provider.getExplorerInfo().getTree().isExpanded(new TreePath(getPath()));
        // After the collapse the children are gone and childrenLoaded is false, so the
        // getChildCount in the loop below rebuilds them from the refreshed metadata and then each
        // new child is refreshed in turn.
        collapseNode();

        for(int i=0;i<getChildCount();i++) {
          ((MetaDataTreeNode)getChildAt(i)).refreshNode();
        }

        if (isExpanded) expandNode();
      }
    }
  }

  /**
   * Records the user objects from the first selected node up to the root, refreshes this node,
   * then walks down again from the root, matching each level by its text.
   */
  public void refreshAction() {
    TreeNode[] nodes = getMetaDataProvider().getExplorerInfo().getSelectedNodes();
    Vector path = new Vector();

    // Save the path so we can re-select the node once we have refreshed it.
    if (nodes != null && nodes.length > 0) {
      DefaultMutableTreeNode n = (DefaultMutableTreeNode)nodes[0];
      while (n != null) {
        path.addElement(n.getUserObject());
        n = (DefaultMutableTreeNode)n.getParent();
      }
    }

    // refresh the tree.
    refreshNode();

    // Re-select the node that was selected prior to the refresh.
    if (path.size() > 0) {
      boolean found = true;
      DefaultMutableTreeNode n = getMetaDataProvider().getRootNode();
      // The walk starts at size-2 because the last entry belongs to the root, which is the start.
      // Example: with a table T under group G under database D under root R, path is [T,G,D,R];
      // the walk matches D among the root's children, then G, then T.
      for (int i = path.size() - 2; i >= 0 && found; i--) {
        String s = path.elementAt(i).toString();
        found = false;
        for (int j = 0; j < n.getChildCount(); j++) {
          // DefaultMutableTreeNode.toString returns the user object's text, so a child matches
          // when its text equals the saved object's text.
          if (s.equals(n.getChildAt(j).toString())) {
            n = (DefaultMutableTreeNode)n.getChildAt(j);
            found = true;
            break;
          }
        }
      }
      // The selection is restored only if every level matched; otherwise the selection is left as
      // the refresh left it.
      if (found) getMetaDataProvider().getExplorerInfo().getTree().setSelectionPath(new TreePath(n.getPath()));
    }
  }

  /**
   * Acts only on database and table nodes; for any other node it does nothing.
   */
  public void deleteAction(boolean promptUser) {

    if(isDatabaseNode() || isTableNode()) {

      // If we are to prompt the user, then prompt the user.
      boolean dropIt = true;
      if (promptUser) {
        String mess = Res.table.format(31, getUserObject());
        dropIt = JOptionPane.showConfirmDialog(getMetaDataProvider().getExplorerInfo().getTree(),
                                               DBUtilities.getWrappedText(mess), Res.confirmText,
                                               JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
      }

      // Drop the item if the user wishes
      if (dropIt) {

        // The node to select next is picked before detaching: the next sibling, else the previous
        // one, else the root.
        if(isDatabaseNode()) {
          MetaDataTreeNode root = getMetaDataProvider().getRootNode();
          MetaDataTreeNode n = (MetaDataTreeNode)root.getChildAfter(this);
          if (n == null) n = (MetaDataTreeNode)root.getChildBefore(this);
          if (n == null) n = root;

          DatabaseInfo di = (DatabaseInfo)getUserObject();
          // The node is removed only if the registry drop succeeds, but the database is closed in
          // either case.
          if (DatabaseRegistry.dropDatabase(di)) {
            detachNode();
          }

          di.closeDatabase();

          getMetaDataProvider().getExplorerInfo().getTree().setSelectionPath(new TreePath(n.getPath()));
        }
        else if (isTableNode()) {
          // Selection falls back to the previous sibling, or to the parent if there is none.
          MetaDataTreeNode p = (MetaDataTreeNode)getParent();
          MetaDataTreeNode n = (MetaDataTreeNode)p.getChildBefore(this);
          if (n == null) n = p;
          TableInfo ti = (TableInfo)getUserObject();
          try {
            // The table is dropped with SQL on its own database; the node is detached only after
            // the statement succeeds, and on failure it stays and the exception goes to
            // DBExceptionHandler.
            String sql = "DROP TABLE "+ti.getQualifiedCatalogSchemaTableName();
            ti.getDatabaseInfo().getDatabase().executeStatement(sql);
            detachNode();
            getMetaDataProvider().getExplorerInfo().getTree().setSelectionPath(new TreePath(n.getPath()));
          }
          catch(Exception ex) {
            DBExceptionHandler.handleException(null, DBUtilities.getFrame(getMetaDataProvider().getExplorerInfo().getTree()), ex, true);
          }
        }
      }
    }
  }

  /**
   * Edits a sample DatabaseInfo in a dialog owned by the enclosing Dialog if there is one, else by
   * the Frame; if the user confirms, the database is added to the tree.
   */
  public static void newAction(MetaDataProvider provider, boolean databaseAlreadyBeingEdited) {
    DatabaseInfo dbi = DatabaseInfo.getSampleDatabaseInfo();
    EditDatabaseDialog dialog;
    Dialog dl = DBUtilities.getDialog(provider.getExplorerInfo().getTree());

    Frame frame = null;
    if (dl != null) {
      dialog = new EditDatabaseDialog(dl, Res.newUrlText, dbi);
    }
    else {
      frame = DBUtilities.getFrame(provider.getExplorerInfo().getTree());
      dialog = new EditDatabaseDialog(frame, Res.newUrlText, dbi);
    }

    dialog.setLocationRelativeTo(provider.getExplorerInfo().getTree());
    dialog.show();
    if (dialog.isOK()) addDatabase(provider, dbi, databaseAlreadyBeingEdited);
    else if (frame != null) {
      // On cancel, a frame is repainted only when the frame owned the dialog; with a Dialog owner,
      // frame is null and nothing is posted.
      SwingUtilities.invokeLater(new RepaintTree(frame));
    }
  }

  /**
   * Add a connection to the Tree
   */
  public static void addDatabase(MetaDataProvider provider, DatabaseInfo dbi, boolean databaseAlreadyBeingEdited) {
    // startEditingNewDatabase is skipped when the caller says editing has already begun.
    if (!databaseAlreadyBeingEdited) dbi.startEditingNewDatabase();

    Frame frame = DBUtilities.getFrame(provider.getExplorerInfo().getTree());
    if (frame != null && frame instanceof JdbcFrame) {
      ((JdbcFrame)frame).editingBegan(null);
    }

    // A tree node is created only when the registry accepts the database.
    if (DatabaseRegistry.addDatabase(dbi)) {
      MetaDataTreeNode n = new MetaDataTreeNode(dbi, provider);
      MetaDataTreeNode root = provider.getRootNode();

      // Figure out where we can insert this node.
      int indx = -1;
      // Finds the first root child whose name sorts after the new name, ignoring case. Example:
      // with children "alpha" and "delta", a new "Beta" sorts before "delta" at i=1 and is
      // inserted at 1. Every root child is cast to DatabaseInfo here.
      for (int i = 0; i < root.getChildCount(); i++) {
        DatabaseInfo nextDatabaseInfo = (DatabaseInfo)((MetaDataTreeNode)root.getChildAt(i)).getUserObject();
        String nextName = nextDatabaseInfo.getDatabaseName();
        if (dbi.getDatabaseName().toLowerCase().compareTo(nextName.toLowerCase()) < 0) {
          indx = i;
          break;
        }
      }

      // The index was not in the list, so add the node to the end of our list.
      if (indx == -1) indx = root.getChildCount();
      // The node is inserted into the node directly, so the model has to be told separately
      // through nodesWereInserted.
      provider.getRootNode().insert(n, indx);
      int[] indxs = new int[1];
      indxs[0] = indx;

      // Notify the tree model of the insertion.
      provider.getTreeModel().nodesWereInserted(root, indxs);

      // Select the node in the tree that was just added.
      provider.getExplorerInfo().getTree().setSelectionPath(new TreePath(n.getPath()));
    }
  }

  /**
   * Create a new entry in the database list.
   */
  public void newAction() {
    newAction(getMetaDataProvider(), false);
  }

  /**
   * Close a database connection
   */
  public void closeAction() {
    // The provider is told before the connection closes; the collapse discards the children, so
    // they are rebuilt on the next open.
    if (!isDatabaseNode()) return;

    getMetaDataProvider().closingDatabase();

    DatabaseInfo dbi = (DatabaseInfo)getUserObject();
    dbi.closeDatabase();
    collapseNode();
  }

  /**
   * Open a database connection
   */
  public void openAction() {
    // The node is expanded only if the open succeeds.
    if (!isDatabaseNode()) return;

    DatabaseInfo dbi = (DatabaseInfo)getUserObject();
    boolean ok = openDatabase(dbi);
    if (ok) expandNode();
  }

  /**
   * Only StatusMessage user objects carry a message; nodeChanged makes the tree redraw the node's
   * label.
   */
  public void stopWaitingMessage() {
    if (getUserObject() instanceof StatusMessage) {
      ( (StatusMessage)getUserObject()).clearStatusMessage();
      ( (DefaultTreeModel)getMetaDataProvider().getExplorerInfo().getTree().getModel()).nodeChanged(this);
    }
  }

  /**
   * The immediate repaint runs even when the user object holds no message.
   */
  public void startWaitingMessage(String message) {
    if (getUserObject() instanceof StatusMessage) {
      ( (StatusMessage)getUserObject()).setStatusMessage(message);
      ( (DefaultTreeModel)getMetaDataProvider().getExplorerInfo().getTree().getModel()).nodeChanged(this);
    }
    repaintTree();
  }

  public MetaDataProvider getMetaDataProvider() {
    return provider;
  }

  /**
   * Remove the node from its parent's list
   */
  void detachNode() {
    // The index is read before remove, since the model event needs the child's old position.
    if (getParent() != null) {
      MetaDataTreeNode p = (MetaDataTreeNode)getParent();
      int[] indxs = new int[1];
      indxs[0] = p.getIndex(this);
      Object[] removedNodes = new Object[1];
      removedNodes[0] = this;
      p.remove(this);
      getMetaDataProvider().getTreeModel().nodesWereRemoved(p, indxs, removedNodes);
    }
  }

  /**
   * Select this node in the tree. This method does not call openDatabase.  If the node that
   * is selected is a tablegroup and hasn't been loaded, this method does not do so.
   */
  boolean selectNode() {
    // Always returns true, so it can be chained in the && condition in getChildCount.
    getMetaDataProvider().getExplorerInfo().getTree().setSelectionPath(new TreePath(getPath()));
    return true;
  }

  /**
   * Collapse the selected JTree node.
   */
  public void collapseNode() {
    // The children and their indexes are saved before removeAllChildren so nodesWereRemoved can
    // report them. cc comes from the overridden getChildCount, which returns 0 when called from
    // inside getChildCount.
    synchronized (this) {
      TreePath path = new TreePath(getPath());
      provider.getExplorerInfo().getTree().collapsePath(path);

      int cc = getChildCount(), i;

      int[] indxs = new int[cc];
      Object[] cs = new Object[cc];
      for (i = 0; i < cc; i++) {
        indxs[i] = i;
        cs[i] = getChildAt(i);
      }

      removeAllChildren();

      getMetaDataProvider().getTreeModel().nodesWereRemoved(this, indxs, cs);

      // Cleared so the next getChildCount loads the children again.
      setLoadedChildren(false);

      reloadTreeModel();

      // The selection is reset to this node alone.
      getMetaDataProvider().getExplorerInfo().getTree().clearSelection();
      getMetaDataProvider().getExplorerInfo().getTree().addSelectionPath(path);
    }
  }

  /**
   * A database node loads its table groups here directly, marking itself loaded first, then
   * becomes the only selection; other nodes are expanded and added to the selection without
   * clearing it.
   */
  public void expandNode() {
    if (isDatabaseNode()) {
      if (!childrenLoaded) {
        setLoadedChildren(true);
        loadTableGroups();
      }
      getMetaDataProvider().getExplorerInfo().getTree().expandPath(new TreePath(getPath()));
      getMetaDataProvider().getExplorerInfo().getTree().clearSelection();
      getMetaDataProvider().getExplorerInfo().getTree().addSelectionPath(new TreePath(getPath()));
    }
    else {
      getMetaDataProvider().getExplorerInfo().getTree().expandPath(new TreePath(getPath()));
      getMetaDataProvider().getExplorerInfo().getTree().addSelectionPath(new TreePath(getPath()));
    }
  }

  public void setLoadedChildren(boolean flag) {
    childrenLoaded = flag;
  }

  public boolean loadedChildren() {
    return childrenLoaded;
  }

  public void reloadTreeModel() {
    if (provider.getTreeModel() != null) provider.getTreeModel().reload(this);
  }

  /**
   * At SHOW_ONLY_TABLES, tables and procedures are leaves; at other levels, fields, foreign keys,
   * procedure parameters and indexes are. Every other node counts as a non-leaf, even one left
   * with no children.
   */
  public boolean isLeaf() {
    boolean b = false;
    if (getMetaDataProvider().getDetailLevel() == MetaDataProvider.SHOW_ONLY_TABLES) {
      b = isTableNode() || isProcedureNode();
    }
    else {
      b = isFieldNode() || isForeignKeyNode() || isProcedureParamNode() || isIndexNode();
    }
    return b;
  }

  /**
   * Reentrancy guard: the work inside getChildCount (selecting, opening, collapsing, loading,
   * JTree calls) can ask for the count again, and those nested calls get 0 without loading.
   */
  boolean inChildCount = false;

  /**
   * Must return the number of children of this node.  This is an override
   *
   * If the children haven't been loaded yet, they are loaded first. A database node is
   * loaded if it is open; otherwise it is opened if the provider allows it, and collapsed
   * if it can't be opened. Reentrant calls return 0.
   */
  public int getChildCount() {
    if (inChildCount) return 0;

    try {
      inChildCount = true;

      // Nothing loads until the provider has a tree model; before that, only the current children
      // are counted.
      if (!childrenLoaded && provider.getTreeModel() != null) {

        if (isDatabaseNode()) {
          DatabaseInfo dbi = (DatabaseInfo)getUserObject();
          // An open database that is not yet loaded is loaded here; if that fails the database is
          // closed, so the next test falls through to an open attempt.
          if (dbi.isOpen() && !dbi.isLoaded()) {
            try {
              dbi.loadDatabase(provider.getExplorerInfo().getTree(), provider.getExplorerInfo().getTree());
            }
            catch (Exception ex) {
              dbi.closeDatabase();
            }
          }

          // Short-circuit order: an open database goes straight through; otherwise the provider
          // must allow it, the node is selected, and then the open is tried.
          if (dbi.isOpen() || (provider.isOKToOpen(dbi) && selectNode() && openDatabase(dbi))) {
            getMetaDataProvider().getExplorerInfo().getTree().clearSelection();
            selectNode();
            loadChildren();
          }
          else {
            // A database that cannot be opened is collapsed, which clears its children and its
            // flag, so a later count tries again.
            collapseNode();
          }
        }
        else {
          loadChildren();
        }
      }
    }
    finally {
      // The guard is reset even when loading throws.
      inChildCount = false;
    }

    // Reports whatever children the steps above left in place.
    return super.getChildCount();
  }

  /**
   * Children are not built here; they are loaded on the first getChildCount, using the same
   * provider.
   */
  public MetaDataTreeNode(Object userObject, MetaDataProvider p) {
    super(userObject);
    this.provider = p;
  }

}
