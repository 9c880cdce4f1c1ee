package com.borland.jdbcx.fieldpicker;

import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;
import com.borland.jdbcx.common.ExplorerBean;
import com.borland.jdbcx.metadata.DatabaseInfo;
import com.borland.jdbcx.metadata.MetaDataProvider;
import com.borland.jdbcx.metadata.MetaDataTreeNode;
import com.borland.jdbcx.metadata.OpenDatabaseFilter;
import com.borland.jdbcx.metadata.UrlInfo;

import javax.swing.tree.TreeNode;
import javax.swing.tree.TreeSelectionModel;

/**
 * Explorer bean showing database metadata in a tree, from which fields can be
 * picked.
 */
public class FieldPickerComponent extends ExplorerBean {
  private MetaDataProvider metaDataProvider;

  private boolean databasesLoaded = false;

  /**
   * Shuts the bean down and releases the metadata provider.
   */
  public void shutDown() {
    super.shutDown();
    metaDataProvider = null;
  }

  /**
   * Assigns a prepackaged set of databases to the root UrlInfo and reloads
   * the tree. Only the first call has an effect.
   * @param databases a prepackaged set of databases to be added to the set of connections
   * @param databaseURLs a prepackaged set of database URLs to add to the set of connections
   * @param displayAllSchemas whether the databases show the tables of all schemas
   * @param loadOnOpen the DatabaseInfo LOAD_ flags of what the databases load when opened
   */
  public void setDatabases(Database[] databases, String[] databaseURLs, boolean displayAllSchemas, int loadOnOpen) {
    if (databasesLoaded) {
      return;
    }
    databasesLoaded = true;
    Object rootObject = getRootObject();
    if (rootObject == null || !(rootObject instanceof UrlInfo)) {
      return;
    }
    UrlInfo ui = (UrlInfo) rootObject;
    ui.setDatabases(databases, databaseURLs, displayAllSchemas, loadOnOpen);
    MetaDataTreeNode rootTreeNode = (MetaDataTreeNode) getRoot();
    rootTreeNode.removeAllChildren();
    rootTreeNode.setLoadedChildren(false);
    rootTreeNode.reloadTreeModel();
  }

  /**
   * Sets the behavior used for looking up the currently open Connections.
   * @param filter The behavior to use for looking up the currently open Connections
   * @see OpenDatabaseFilter
   */
  public void setOpenDatabaseFilter(OpenDatabaseFilter filter) {
    metaDataProvider.setOpenDatabaseFilter(filter);
  }

  /**
   * Closes the connection of the first selected node.
   */
  public void closeConnection() {
    TreeNode[] nodes = getSelectedNodes();
    if (nodes != null && nodes.length > 0) {
      MetaDataTreeNode mdtn = (MetaDataTreeNode)nodes[0];
      mdtn.closeAction();
    }
  }

  /**
   * Opens the connection of the first selected node.
   */
  public void openConnection() {
    TreeNode[] nodes = getSelectedNodes();
    if (nodes != null && nodes.length > 0) {
      MetaDataTreeNode mdtn = (MetaDataTreeNode)nodes[0];
      mdtn.openAction();
    }
  }

  /**
   * Starts the definition of a new database URL.
   */
  public void newURL() {
    MetaDataTreeNode.newAction(metaDataProvider, true);
  }

  /**
   * Returns the DatabaseInfo whose database is the passed-in <b>database</b>,
   * or null if there is none.
   */
  public DatabaseInfo getDatabaseInfo(Database database) {
    DatabaseInfo dbInfo = null;
    DatabaseInfo[] dbInfos = getDatabases();
    for (int i = 0; i < dbInfos.length; i++) {
      if (database == dbInfos[i].getDatabase()) {
        dbInfo = dbInfos[i];
        break;
      }
    }
    return dbInfo;
  }

  /**
   * Obtains a DatabaseInfo with the same URL as the descriptor's. A null is
   * returned if no such DatabaseInfo is found. If <b>create</b> is set to true,
   * and the descriptor does not have a corresponding DatabaseInfo, one is
   * created from it and added.
   */
  public DatabaseInfo getDatabaseInfo(ConnectionDescriptor connDesc, boolean create) {
    String url = connDesc.getConnectionURL();
    DatabaseInfo dbInfo = null;
    DatabaseInfo[] dbInfos = getDatabases();
    for (int i = 0; i < dbInfos.length; i++) {
      DatabaseInfo dbi = dbInfos[i];
      if (dbi.getURL().equals(url)) {
        dbInfo = dbInfos[i];
        break;
      }
    }
    if (dbInfo == null && create) {
      dbInfo = new DatabaseInfo(connDesc.getConnectionURL(), connDesc.getDriver(),
                                connDesc.getUserName(), connDesc.getProperties());
      MetaDataTreeNode.addDatabase(metaDataProvider, dbInfo, true);
    }
    return dbInfo;
  }

  /**
   * Creates the bean using a metadata provider as explorer model.
   */
  public FieldPickerComponent() {
    metaDataProvider = new MetaDataProvider(this, MetaDataProvider.SHOW_ONLY_TABLES_AND_FIELDS);
    setExplorerModel(metaDataProvider);
    getTree().getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
  }
}
