/*
 * Lets the tree bean reach its host for selection changes, popup menus and tree setup.
 */
package com.borland.jdbcx.common;

import javax.swing.JTree;
import javax.swing.tree.TreeNode;

public interface ExplorerInfo
{
  public void markNodesSelected(Object[] nodeObjects);
  public TreeNode[] getSelectedNodes();
  public Object[] getSelectedObjects();
  public JTree getTree();
  public void newValue(TreeNode treeNode);
  public ExplorerModel getExplorerModel();
}
