/*
 * Context menu for a metadata tree node, with New, Open and Close items that call newAction,
 * openAction and closeAction on the attached MetaDataTreeNode. The constructor builds the items
 * disabled. setTreeNode attaches a node and enables the items from the open state of the node's
 * DatabaseInfo.
 */
package com.borland.jdbcx.dbpopups;

import com.borland.jdbcx.metadata.DatabaseInfo;
import com.borland.jdbcx.metadata.MetaDataTreeNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class DatabasePopup extends JPopupMenu {

  JMenuItem openItem = new JMenuItem();
  JMenuItem closeItem = new JMenuItem();
  JMenuItem newItem = new JMenuItem();

  /**
   * Must be set through setTreeNode before any item fires, because each handler calls a method on
   * this node.
   */
  MetaDataTreeNode treeNode;

  void onClose(ActionEvent e) {
    treeNode.closeAction();
  }

  void onNew(ActionEvent e) {
    treeNode.newAction();
  }

  void onOpen(ActionEvent e) {
    treeNode.openAction();
  }

  private void disableItems() {
    openItem.setEnabled(false);
    closeItem.setEnabled(false);
    newItem.setEnabled(false);
  }

  private void buildMenu() throws Exception {
    closeItem.setText(Res.closeLabel);
    closeItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        DatabasePopup.this.onClose(e);
      }
    });
    openItem.setText(Res.openLabel);
    openItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        DatabasePopup.this.onOpen(e);
      }
    });
    newItem.setText(Res.newLabel);
    newItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        DatabasePopup.this.onNew(e);
      }
    });

    // Menu order is New, Open, Close, whatever order the items were set up in; all stay disabled
    // until setTreeNode supplies database info.
    add(newItem);
    add(openItem);
    add(closeItem);
    disableItems();
  }

  /**
   * Open is enabled only while the database is closed and Close only while it is open, so exactly
   * one of them is active; New is enabled for any database.
   */
  private void updateItems(DatabaseInfo di) {
    if (di != null) {
      openItem.setEnabled(!di.isOpen());
      closeItem.setEnabled(di.isOpen());
      newItem.setEnabled(true);
    }
    else {
      disableItems();
    }
  }

  public void setTreeNode(MetaDataTreeNode node) {
    treeNode = node;

    DatabaseInfo info = null;
    // Nodes that are not database nodes leave info null, which disables every item; a null node
    // throws here.
    if (node.isDatabaseNode()) {
      info = (DatabaseInfo) node.getUserObject();
    }

    updateItems(info);
  }

  public DatabasePopup() {
    try {
      buildMenu();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

}
