/*
 * Context menu with a single, always enabled New item that calls newAction on the attached tree
 * node; setTreeNode must be called before the item is used, because the handler calls a method on
 * the stored node.
 */
package com.borland.jdbcx.dbpopups;

import com.borland.jdbcx.metadata.MetaDataTreeNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class UrlPopup extends JPopupMenu {

  JMenuItem newItem = new JMenuItem();

  MetaDataTreeNode treeNode;

  void onNew(ActionEvent e) {
    treeNode.newAction();
  }

  private void buildMenu() throws Exception {
    newItem.setText(Res.newLabel);
    newItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        UrlPopup.this.onNew(e);
      }
    });

    add(newItem);
  }

  public void setTreeNode(MetaDataTreeNode node) {
    treeNode = node;
  }

  /**
   * An exception while building the menu is printed and leaves the menu as far as it got, instead
   * of failing construction.
   */
  public UrlPopup() {
    try {
      buildMenu();
    }
    catch (Exception e) {
      e.printStackTrace();
    }

  }
}
