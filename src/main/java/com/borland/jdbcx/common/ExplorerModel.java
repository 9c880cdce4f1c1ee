/*
 * Supplies the explorer's content. ExplorerBean asks it for each node's viewers, tab titles, tab
 * activation and shutdown; ExplorerJTreeBean asks it for the renderer, root loading, the tree
 * model and popup menus. An int n argument is a tab index.
 */
package com.borland.jdbcx.common;

import com.borland.jdbcx.dbviewers.Viewer;

import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;

public interface ExplorerModel
{
  
  public void shutDown();
  public Viewer[] getViewers(TreeNode treeNode);
  public JPopupMenu getPopupMenu(TreeNode treeNode);
  public String getStatusbarMessage(TreeNode treeNode);
  public String getTabText(TreeNode treeNode, int n);
  public void refreshComponent(TreeNode node, int n);
  public void activateComponent(TreeNode node, int n);
  public void loadRightPane(TreeNode node, int n);
  public TreeCellRenderer getTreeCellRenderer();
  /**
   * ExplorerBean ignores the returned boolean.
   */
  public boolean addSelectedNode(Object nodeObject);
  public DefaultTreeModel getTreeModel();
  public void loadChildNodes(TreeNode treeNode);
  public TreeNode loadRootNode(Object rootObject);
}
