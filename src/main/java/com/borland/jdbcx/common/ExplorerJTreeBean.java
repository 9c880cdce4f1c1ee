/*
 * A JTree that forwards selection changes and right-clicks to an ExplorerInfo host. Its
 * constructor installs mouse and selection listeners, but nothing is forwarded until initTree
 * stores the host, loads the root through the host's ExplorerModel and takes that model's tree
 * model. A right-button release selects the path under the cursor, and the click that follows
 * shows the model's popup menu for that single node. shutDown detaches the listeners and the
 * model.
 */
package com.borland.jdbcx.common;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class ExplorerJTreeBean extends JTree implements TreeSelectionListener
{
  MouseMotionAdapter mouseMotionListener;
  MouseAdapter mouseClickListener;
  boolean unusedFlag = false; 
  /**
   * Host set by initTree and cleared by shutDown; while null, selection changes are ignored.
   */
  ExplorerInfo explorerInfo; 
  void onMouseDrag(MouseEvent e)
  {
  }

  void selectPathAt(MouseEvent e)
  {
    // Modifiers are compared for equality, so only a right button with no other modifier keys held
    // counts.
    if(e.getModifiers() == InputEvent.BUTTON3_MASK)
    {
      Point p = e.getPoint();
      TreePath path = this.getPathForLocation(p.x, p.y);
      if (path != null)
      {
        setSelectionPath(path);
      }
    }
  }


  void showPopupMenu(MouseEvent e)
  {
    if(e.getModifiers() == InputEvent.BUTTON3_MASK)
    {
      TreePath selPaths[] = getSelectionPaths();
      // A popup shows only for exactly one selected node, and the model may return null for no
      // menu.
      if(selPaths != null && selPaths.length == 1)
      {
        DefaultMutableTreeNode selNode = (DefaultMutableTreeNode)selPaths[0].getLastPathComponent();
        JPopupMenu popupMenu = explorerInfo.getExplorerModel().getPopupMenu(selNode);
        if(popupMenu != null)
        {
          add(popupMenu);
          popupMenu.show(this, e.getX(), e.getY());
        }
      }
    }

  }

  public void shutDown()
  {
    removeMouseMotionListener(mouseMotionListener);
    removeMouseListener(mouseClickListener);
    removeTreeSelectionListener(this);
    mouseMotionListener = null; 
    mouseClickListener = null; 
    explorerInfo = null; 
    // With the listeners removed and explorerInfo cleared, this model change reaches no host.
    setModel(null);
  }

  public void valueChanged(TreeSelectionEvent e)
  {
    if(explorerInfo != null)
    {
      TreePath path = e.getNewLeadSelectionPath();
      // The lead path is null when the selection is cleared, and then nothing is forwarded.
      TreeNode selNode = path == null ? null : (TreeNode)path.getLastPathComponent();
      if (selNode != null)
      {
        explorerInfo.newValue(selNode);
      }
    }
  }



  public void initTree(ExplorerInfo explorerInfoArg, Object rootObj)
  {
    if(explorerInfoArg != null)
    {
      explorerInfo = explorerInfoArg;
      // Order matters: the model loads its root before its tree model is installed, and the
      // tooltip registration lets the renderer's tooltips show.
      if(explorerInfo.getExplorerModel().getTreeCellRenderer() != null)
        setCellRenderer(explorerInfo.getExplorerModel().getTreeCellRenderer());
      explorerInfo.getExplorerModel().loadRootNode(rootObj);
      setModel(explorerInfo.getExplorerModel().getTreeModel());
      ToolTipManager.sharedInstance().registerComponent(this);
    }
  }

  private void setupListeners() throws Exception
  {
    mouseMotionListener =
      new MouseMotionAdapter()
    {
      private final ExplorerJTreeBean treeBean;

      {
        treeBean = ExplorerJTreeBean.this;
      }
      public void mouseDragged(MouseEvent e)
      {
        treeBean.onMouseDrag(e);
      }
    };

    addMouseMotionListener(mouseMotionListener);

    mouseClickListener =
      new MouseAdapter()
    {
      private final ExplorerJTreeBean treeBean;

      {
        treeBean = ExplorerJTreeBean.this;
      }

      // Swing delivers release before click, so the right-click selection is made before
      // showPopupMenu reads it.
      public void mouseReleased(MouseEvent e)
      {
        treeBean.selectPathAt(e);
      }

      public void  mouseClicked(MouseEvent e)
      {
        treeBean.showPopupMenu(e);
      }
    };

    addMouseListener(mouseClickListener);

    addTreeSelectionListener(this);

  }

  public ExplorerJTreeBean()
  {

    try
    {
      setupListeners();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
}
