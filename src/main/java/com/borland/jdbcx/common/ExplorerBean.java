/*
 * Shows a split pane with a database metadata tree on the left and a tab pane of viewers on the
 * right, both fed by an ExplorerModel. Selecting a tree node reaches newValue through the tree's
 * selection listener, which rebuilds the tabs from the model's viewers. Switching tabs reaches
 * stateChanged, which asks the model to activate that tab for the selected node. setExplorerModel
 * must run before the tree has content, since it makes the tree load its root and take its model.
 * shutDown saves the selected database, then tears down the listeners, the model and the
 * components.
 */
package com.borland.jdbcx.common;

import com.borland.jdbcx.dbregistry.DatabaseRegistry;
import com.borland.jdbcx.dbviewers.Viewer;
import com.borland.jdbcx.metadata.DatabaseInfo;
import com.borland.jdbcx.metadata.GetDatabase;
import com.borland.jdbcx.metadata.MetaDataTreeNode;
import com.borland.jdbcx.metadata.UrlInfo;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class ExplorerBean extends JSplitPane implements ChangeListener, ExplorerInfo
{
  /**
   * Tree shown on the left, and the source of selection paths and of the root node; nulled by
   * shutDown.
   */
  protected ExplorerJTreeBean explorerJTreeBean1 ;
  /**
   * Node whose viewers fill the tabs; compared with the next selection to decide whether the open
   * tab index is kept.
   */
  private DefaultMutableTreeNode selectedNode;
  private JTabbedPane tabbedPane;
  private JPanel extraPanel = new JPanel();
  private JPanel sparePanel = new JPanel();
  private JScrollPane treeScrollPane = new JScrollPane();
  private ExplorerModel explorerModel;

  public int getCurrentTabIndex()
  {
    return tabbedPane.getSelectedIndex();
  }

  public DatabaseInfo[] getDatabases()
  {
    // Assumes the root's user object is a UrlInfo; setRootText checks the type but this method
    // does not.
    UrlInfo urlInfo = (UrlInfo)(((DefaultMutableTreeNode)explorerJTreeBean1.getModel().getRoot()).getUserObject());
    return urlInfo.getDatabases();
  }

  public void shutDown()
  {
    // Selection is read first because the tree and model are released below. Only the first
    // selected node counts, and only when its user object is a GetDatabase; otherwise null is
    // stored as the last selected URL.
    TreeNode[] nodes = getSelectedNodes();
    DatabaseInfo databaseInfo = null;
    if(nodes != null && nodes.length > 0)
    {
      MetaDataTreeNode metaDataTreeNode = (MetaDataTreeNode)nodes[0];
      if(metaDataTreeNode.getUserObject() instanceof GetDatabase)
      {
        GetDatabase database = (GetDatabase)metaDataTreeNode.getUserObject();
        databaseInfo = database.getDatabaseInfo();
      }
    }
    DatabaseRegistry.putLastSelectedUrl(databaseInfo);
    // The listener goes before removeAll so that emptying the tabs cannot reach stateChanged and a
    // model that is being shut down.
    tabbedPane.removeChangeListener(this);
    tabbedPane.removeAll();
    treeScrollPane.getViewport().removeAll();
    tabbedPane = null;
    treeScrollPane = null; 
    if(explorerModel != null)
      explorerModel.shutDown();
    if (explorerJTreeBean1 != null)
      explorerJTreeBean1.shutDown();
    explorerModel = null;
    explorerJTreeBean1 = null;
    setLeftComponent(null);
    setRightComponent(null);
    selectedNode = null;
  }

  public boolean selectDatabaseInfo(DatabaseInfo databaseInfo)
  {
    DefaultMutableTreeNode root = getRoot();
    if (root != null)
    {
      // Only direct children of the root are searched; the first whose DatabaseInfo matches,
      // extended properties included, is selected and scrolled into view, and the method returns
      // true.
      for (int i = 0; i < root.getChildCount(); i++)
      {
          DefaultMutableTreeNode node;
          node = (DefaultMutableTreeNode)root.getChildAt(i);
          // Each child's user object must be a DatabaseInfo.
          if(((DatabaseInfo)node.getUserObject()).equalsIncludingExtendedProperties(databaseInfo))
          {
  	    TreePath path = new TreePath(node.getPath());
            explorerJTreeBean1.getSelectionModel().setSelectionPath(path);
	    explorerJTreeBean1.scrollPathToVisible(path);
            return true;
          }
        }
    }
    return false;
  }

  public void selectNthUrl(int n)
  {
    DefaultMutableTreeNode root = getRoot();
    if (root != null)
    {
      // Example: with three URL nodes, n = 1 selects the second and n = 5 changes nothing; with no
      // URL nodes, n = 0 selects the root itself.
      if (n < root.getChildCount())
      {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)root.getChildAt(n);
        explorerJTreeBean1.getSelectionModel().setSelectionPath(new TreePath(node.getPath()));
      }
      else if(root.getChildCount() == 0)
      {
        explorerJTreeBean1.getSelectionModel().setSelectionPath(new TreePath(root.getPath()));
      }
    }
  }

  protected Object getRootObject()
  {
    Object rootObj = null;
    DefaultMutableTreeNode root = getRoot();
    if (root != null)
    {
      rootObj = root.getUserObject();
    }
    return rootObj;
  }

  public void setRootText(String rootText)
  {
    Object rootObj = getRootObject();
    if (rootObj != null &&
        (rootObj instanceof UrlInfo))
    {
      ((UrlInfo)rootObj).setText(rootText);
    }
  }

  public DefaultMutableTreeNode getRoot()
  {
    DefaultMutableTreeNode root = null;
    // Returns null when the tree model has no root.
    if(explorerJTreeBean1.getModel().getRoot() != null)
      root = (DefaultMutableTreeNode)explorerJTreeBean1.getModel().getRoot();
    return root;
  }

  public void markNodesSelected(Object[] nodeObjects)
  {
    JTree tree = getTree();
    // Selection is cleared and the whole model reloaded from the root before the model is asked to
    // select each given object; the boolean each call returns is not used.
    tree.clearSelection();

    DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode)getTree().getModel().getRoot();
    ((DefaultTreeModel)getTree().getModel()).reload(rootNode);

    for (int i = 0; i < nodeObjects.length; i++)
    {
      explorerModel.addSelectedNode(nodeObjects[i]);
    }
  }

  public TreeNode[] getSelectedNodes()
  {
    // Returns null rather than an empty array when nothing is selected; the order follows the
    // tree's selection paths.
    TreeNode[] selNodes = null;
    TreePath[] paths = explorerJTreeBean1.getSelectionPaths();
    if (paths != null)
    {
      selNodes = new TreeNode[paths.length];
      for (int i = 0; i < paths.length; i++)
      {
        selNodes[i] = (TreeNode)paths[i].getLastPathComponent();
      }
    }
    return selNodes;
  }

  public Object[] getSelectedObjects()
  {
    Object[] objs = null;
    TreePath[] paths = explorerJTreeBean1.getSelectionPaths();
    if (paths != null)
    {
      objs = new Object[paths.length];
      for (int i = 0; i < paths.length; i++)
      {
        // Same walk as getSelectedNodes, but each node's user object is returned; every node must
        // be a DefaultMutableTreeNode.
        objs[i] = ((DefaultMutableTreeNode)paths[i].getLastPathComponent()).getUserObject();
      }
    }
    return objs;
  }
  public JTree getTree()
  {
    return explorerJTreeBean1;
  }
  public void newValue(TreeNode node)
  {
    // Selection changes are ignored until a model is set, and so are nodes with a null user
    // object.
    if (explorerModel != null)
    {
      DefaultMutableTreeNode newSel = (DefaultMutableTreeNode)node;
      boolean sameKind = false;
      int tabIndex = 0;

      Object userObject = newSel.getUserObject();
      if (userObject != null)
      {
        if (selectedNode != null)
        {
          // True when the previous user object is an instance of the new one's class, so moving
          // between two nodes of the same kind keeps the open tab.
          sameKind = userObject.getClass().isInstance(selectedNode.getUserObject()) ?
            true : false;
        }
        if ( sameKind )
          tabIndex = tabbedPane.getSelectedIndex();

        selectedNode = newSel;

        // Tabs are removed from the last index down, so each index still to be removed stays
        // valid.
        for (int i = tabbedPane.getTabCount() - 1; i >= 0; i--)
          tabbedPane.removeTabAt(i);
        
        Viewer[] viewers = explorerModel.getViewers(newSel);
        for (int i = 0; i < viewers.length; i++)
        {
          tabbedPane.addTab(explorerModel.getTabText(newSel,  i),
                            viewers[i].getComponent());
        }

        if ( viewers.length > 0 )
        {
          tabbedPane.setVisible(true);
          // Example: tab 2 was open and the new node has two viewers, so 2 is out of range and tab
          // 0 is shown instead.
          tabbedPane.setSelectedIndex(tabIndex < viewers.length ? tabIndex : 0);
        }

        // Makes sure the shown tab's component is visible even if a viewer component was hidden
        // before.
        int selectedIndex = tabbedPane.getSelectedIndex();
        if ( selectedIndex != -1 &&
             !tabbedPane.getComponentAt(selectedIndex).isVisible() )
          tabbedPane.getComponentAt(selectedIndex).setVisible(true);
      }
    }
  }

  public ExplorerModel getExplorerModel()
  {
    return explorerModel;
  }

  public void setExplorerModel(ExplorerModel aValue)
  {
    // Setting the same model again does nothing; a new non-null model makes the tree load its root
    // with a null root object and take the model's tree model.
    if (aValue != explorerModel)
    {
      explorerModel = aValue;
      if (explorerModel != null)
      {
        explorerJTreeBean1.initTree(this,null);
      }
    }
  }

  public void stateChanged(ChangeEvent changeEvent)
  {
    TreeNode[] selNodes = getSelectedNodes();
    // Tab changes reach the model only with exactly one selected node. Adding or removing tabs in
    // newValue can also fire this.
    if (selNodes != null && selNodes.length == 1)
    {
      TreeNode selNode = selNodes[0];
      explorerModel.activateComponent(selNode, tabbedPane.getSelectedIndex());
    }
  }

  public void endEdits()
  {
    // Calls endEdit on every tab's component, each of which must be a Viewer.
    for(int i = 0; i < tabbedPane.getComponentCount(); i++)
    {
      Viewer v = (Viewer)tabbedPane.getComponentAt(i);
      v.endEdit();
    }
  }


  private void setupLayout() throws Exception
  {
    // Tree goes in a scroll pane on the left and the tabs on the right; resize weight 0.3 gives
    // the left side 30% of any extra width.
    treeScrollPane.getViewport().add(explorerJTreeBean1, null);
    setLeftComponent(treeScrollPane);
    setRightComponent(tabbedPane);
    setResizeWeight(.3);
    tabbedPane.addChangeListener(this);
  }

  public ExplorerBean()
  {
    // The tabbed pane and the tree must exist before setupLayout places them; a layout failure is
    // printed, not thrown, and leaves a partly built bean.
    super(JSplitPane.HORIZONTAL_SPLIT);
    tabbedPane = new JTabbedPane();
    explorerJTreeBean1 = new ExplorerJTreeBean();
    selectedNode = null;
    try
    {
      setupLayout();
    }
    catch(Exception X)
    {
      X.printStackTrace();
    }
  }

}
