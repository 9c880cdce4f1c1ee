/*
 * Main explorer window: an ExplorerBean tree fills the center, with a toolbar above, a status bar
 * below, and File, View and Help menus. The constructor creates every widget, then initComponents
 * labels and wires them. The frame is the ActionListener for all of them except the help topic
 * item, and actionPerformed dispatches on the event source. Tree selection changes and
 * BeginEditEvents from DatabaseViewer2 both feed updateMenuState, which enables commands from the
 * selected node's kind and the editPending flag. Apply and cancel go through finishEdits to the
 * shared MetaDataProvider. Closing the window or choosing Exit first resolves pending edits, then
 * either ends the JVM or disposes only this frame, depending on standAlone.
 */
package com.borland.jdbcx;

import com.borland.dbswing.DBUtilities;
import com.borland.jdbcx.blobviewer.BlobViewer;
import com.borland.jdbcx.common.ButtonIcons;
import com.borland.jdbcx.common.ExplorerBean;
import com.borland.jdbcx.common.Help;
import com.borland.jdbcx.common.Icons;
import com.borland.jdbcx.dbviewers.BeginEditEvent;
import com.borland.jdbcx.dbviewers.BeginEditEventListener;
import com.borland.jdbcx.dbviewers.DatabaseViewer2;
import com.borland.jdbcx.dialogs.CreateTableDialog;
import com.borland.jdbcx.dialogs.OptionsDialog;
import com.borland.jdbcx.metadata.DatabaseInfo;
import com.borland.jdbcx.metadata.GetDatabase;
import com.borland.jdbcx.metadata.MetaDataProvider;
import com.borland.jdbcx.metadata.MetaDataTreeNode;
import com.fourthpass.runtimedh.RuntimeHelper;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreeSelectionModel;

/**
 * Serves as the action, begin-edit and tree-selection listener for its own widgets, so most
 * behaviour is driven from the handler methods below.
 */
public class JdbcFrame extends JFrame
                            implements ActionListener, BeginEditEventListener, TreeSelectionListener {

    /**
     * Called from the blob viewer's window listener so the View menu check box is cleared when
     * that window is closed by its own close control rather than through the menu.
     */
    static void onBlobViewerClosed(JdbcFrame parent) {
      parent.uncheckBlobViewerItem();
    }

    /**
     * Lets the anonymous help-topic listener reach the private invokeHelp.
     */
    static void invokeHelpFromItem(JdbcFrame parent, ActionEvent e) {
      parent.invokeHelp(e);
    }

    /**
     * Compares sources by identity. Toolbar buttons and their menu twins end in the same handler;
     * for example, deleteButton goes through onDelete to deleteSelected, just as deleteItem does.
     * A source not listed here is ignored, and helpTopicItem never arrives here because it has its
     * own listener.
     */
    public void actionPerformed(ActionEvent e) {
      if (e.getSource() == deleteButton) {
        onDelete(e);
      } else if (e.getSource() == applyButton) {
        onApply(e);
      } else if (e.getSource() == cancelButton) {
        onCancel(e);
      } else if (e.getSource() == closeButton) {
        onClose(e);
      } else if (e.getSource() == openButton) {
        onOpen(e);
      } else if (e.getSource() == helpAboutItem) {
        helpAbout_actionPerformed(e);
      } else if (e.getSource() == exitItem) {
        fileExit_actionPerformed(e);
      } else if (e.getSource() == optionsItem) {
            openOptionsDialog(e);
      } else if (e.getSource() == refreshItem) {
            refreshNode(e);
      } else if (e.getSource() == blobViewerItem) {
            toggleBlobViewer(e);
      } else if (e.getSource() == statusBarItem) {
            toggleStatusBar(e);
      } else if (e.getSource() == toolBarItem) {
            toggleToolBar(e);
      } else if (e.getSource() == createTableItem) {
            createTable(e);
      } else if (e.getSource() == deleteItem) {
            deleteSelected(e);
      } else if (e.getSource() == closeItem) {
            closeNode(e);
      } else if (e.getSource() == cancelItem) {
            cancelChanges(e);
      } else if (e.getSource() == applyItem) {
            applyChanges(e);
      } else if (e.getSource() == newItem) {
            newNode(e);
      } else if (e.getSource() == openItem) {
            openNode(e);
      }
    }

    private void invokeHelp(ActionEvent e) {
        Help.invoke(this,0);
    }

    private void openOptionsDialog(ActionEvent e) {
        (new OptionsDialog(this)).show();
        this.repaint();
    }

    /**
     * Does nothing unless exactly one node is selected, because getSelectedNode returns null
     * otherwise.
     */
    private void refreshNode(ActionEvent e) {
        MetaDataTreeNode node = getSelectedNode();
        if (node != null) {
            node.refreshAction();
        }
    }

    /**
     * Clears editPending before updateMenuState so the apply and cancel controls end up disabled.
     * nodeChanged makes the tree redraw the node's label, and refreshComponent reloads the view
     * shown for the current tab.
     */
    private void endEdit() {
        editPending = false;
        MetaDataTreeNode node = getSelectedNode();
        if (node != null) {
            explorerBean.getExplorerModel().getTreeModel().nodeChanged(node);
            metaDataProvider.refreshComponent(node, explorerBean.getCurrentTabIndex());
        }
        updateMenuState(node);
    }

    private void onCancel(ActionEvent e) {
        cancelChanges(e);
    }

    private void onApply(ActionEvent e) {
        applyChanges(e);
    }

    private void onClose(ActionEvent e) {
        closeNode(e);
    }

    private void onOpen(ActionEvent e) {
        openNode(e);
    }

    private void onDelete(ActionEvent e) {
        deleteSelected(e);
    }

    private void deleteSelected(ActionEvent e) {
        MetaDataTreeNode node = getSelectedNode();
        if (node != null) {
            node.deleteAction(true);
        }
    }

    /**
     * finishEdits must run before endEdit, so that editors are closed and the changes discarded
     * while the flag still reflects the pending edit.
     */
    private void cancelChanges(ActionEvent e) {
        finishEdits(false);
        endEdit();
    }

    /**
     * Same order as cancelChanges, but the edits are committed through applyAction.
     */
    private void applyChanges(ActionEvent e) {
        finishEdits(true);
        endEdit();
    }

    private void newNode(ActionEvent e) {
        MetaDataTreeNode node = getSelectedNode();
        if (node != null) {
            node.newAction();
        }
    }

    private void closeNode(ActionEvent e) {
        MetaDataTreeNode node = getSelectedNode();
        if (node != null) {
            node.closeAction();
            updateMenuState(node);
        }
    }

    /**
     * The item is enabled only for nodes that updateMenuState judged able to create a table. The
     * tree is refreshed and the new table selected only when the dialog reports OK and
     * addSelectedNode returns true. The selection is read again as node2 after addSelectedNode
     * rather than reusing node.
     */
    private void createTable(ActionEvent e) {
        MetaDataTreeNode node = getSelectedNode();
        if (node != null) {
            DatabaseInfo dbinf = ((GetDatabase)node.getUserObject()).getDatabaseInfo();
            CreateTableDialog ctd = new CreateTableDialog(this);
            ctd.setDatabaseInfo(dbinf);
            ctd.setLocationRelativeTo(this);
            ctd.show();
            if (ctd.isOK() && metaDataProvider.addSelectedNode(dbinf)) {
                MetaDataTreeNode node2 = getSelectedNode();
                node2.refreshAction();
                metaDataProvider.selectTableNode(node2, ctd.getTableName());
            }
            // Repaints whether or not a table was created, once the dialog has closed.
            this.repaint();
        }
    }

    private void openNode(ActionEvent e) {
        MetaDataTreeNode node = getSelectedNode();
        if (node != null) {
            node.openAction();
            updateMenuState(node);
        }
    }

    /**
     * Returns null for an empty or multiple selection. For example, two selected nodes give null,
     * so every action that needs a node is skipped. initComponents sets single selection on the
     * tree, so a multiple selection should only come from outside the tree's own selection
     * handling.
     */
    private MetaDataTreeNode getSelectedNode() {
        MetaDataTreeNode node = null;
        TreeNode[] nodes = explorerBean.getSelectedNodes();
        if (nodes != null && nodes.length == 1) {
            node = (MetaDataTreeNode)nodes[0];
        }
        return node;
    }

    /**
     * The check box flips its own selected state; this flips the viewer window to match.
     */
    private void toggleBlobViewer(ActionEvent e) {
        if (blobViewer != null) {
            blobViewer.setVisible(!blobViewer.isVisible());
        }
    }

    /**
     * Removing the hidden label from the content pane lets BorderLayout give the SOUTH space back
     * to the center, and validate re-lays the pane out.
     */
    private void toggleStatusBar(ActionEvent e) {
        statusBar.setVisible(! statusBar.isVisible());
        if (statusBar.isVisible()) {
            getContentPane().add(statusBar, BorderLayout.SOUTH);
        } else {
            getContentPane().remove(statusBar);
        }
        validate();
    }

    /**
     * Same add, remove and validate scheme as toggleStatusBar, using the NORTH slot.
     */
    private void toggleToolBar(ActionEvent e) {
        toolBar.setVisible(! toolBar.isVisible());
        if (toolBar.isVisible()) {
            getContentPane().add(toolBar, BorderLayout.NORTH);
        } else {
            getContentPane().remove(toolBar);
        }
        validate();
    }

    /**
     * A database node enables New and Delete, enables Open or Close depending on whether it is
     * open, and allows Create Table only when the connection is open and not read-only. Refresh
     * additionally needs the node to be refreshable.
     */
    private void updateMenuState(MetaDataTreeNode node) {
        if (node != null && node.isDatabaseNode()) {
            DatabaseInfo dbInfo = (DatabaseInfo)node.getUserObject();
            newItem.setEnabled(true);
            openItem.setEnabled(!dbInfo.isOpen());
            closeItem.setEnabled(dbInfo.isOpen());
            deleteItem.setEnabled(true);
            // Any Throwable from reaching the JDBC connection falls back to the open state alone.
            try {
              createTableItem.setEnabled(dbInfo.isOpen() && !dbInfo.getDatabase().getJdbcConnection().isReadOnly());
            } catch (Throwable t) {
              createTableItem.setEnabled(dbInfo.isOpen());
            }
            deleteButton.setEnabled(true);
            openButton.setEnabled(!dbInfo.isOpen());
            closeButton.setEnabled(dbInfo.isOpen());
            refreshItem.setEnabled(dbInfo.isOpen() && node.isRefreshableNode());
        } else {
            // Non-database nodes, and the null node, allow Delete only for tables and never Open,
            // Close or New. Create Table follows the owning database when the user object is a
            // GetDatabase. With null every item here ends up disabled.
            refreshItem.setEnabled(node != null && node.isRefreshableNode());
            deleteItem.setEnabled(node != null && node.isTableNode());
            deleteButton.setEnabled(node != null && node.isTableNode());
            if (node != null && node.getUserObject() instanceof GetDatabase) {
                DatabaseInfo dbInfo = ((GetDatabase)node.getUserObject()).getDatabaseInfo();
                try {
                  createTableItem.setEnabled(dbInfo.isOpen() && !dbInfo.getDatabase().getJdbcConnection().isReadOnly());
                } catch (Throwable t) {
                  createTableItem.setEnabled(dbInfo.isOpen());
                }
            } else {
                createTableItem.setEnabled(false);
            }
            newItem.setEnabled(false);
            openItem.setEnabled(false);
            closeItem.setEnabled(false);
            openButton.setEnabled(false);
            closeButton.setEnabled(false);
        }
        // URL nodes re-enable New after the branch above disabled it.
        if (node != null && node.isUrlNode()) {
            newItem.setEnabled(true);
        }
        // Apply and Cancel track only editPending, whatever node is selected, so they stay enabled
        // until the edit is resolved.
        applyButton.setEnabled(editPending);
        cancelButton.setEnabled(editPending);
        applyItem.setEnabled(editPending);
        cancelItem.setEnabled(editPending);
    }

    private void uncheckBlobViewerItem() {
        blobViewerItem.setSelected(false);
    }

    /**
     * explorerBean.endEdits runs first so that values still inside active editors reach the data
     * before it is applied or cancelled.
     */
    private void finishEdits(boolean commit) {
        explorerBean.endEdits();
        if (commit)
            metaDataProvider.applyAction();
        else
            metaDataProvider.cancelAction();
    }

    /**
     * Yes commits and No discards, and both clear editPending. Cancel, or closing the dialog,
     * matches neither case, so the flag stays true and false is returned, telling the caller to
     * abort. With nothing pending it returns true without prompting.
     */
    private boolean confirmDiscardChanges() {
        if (editPending) {
            switch (JOptionPane.showConfirmDialog(this,
                                                  DBUtilities.getWrappedText(Res.saveChangesPrompt),
                                                  Res.saveButton,
                                                  JOptionPane.YES_NO_CANCEL_OPTION)) {
                case JOptionPane.YES_OPTION:
                    finishEdits(true);
                    editPending = false;
                    break;
                case JOptionPane.NO_OPTION:
                    finishEdits(false);
                    editPending = false;
                    break;
            }
        }
        return (!editPending);
    }

    /**
     * Shows an information message only when the explorer holds no databases at all.
     */
    private void warnNoDatabases() {
        if (explorerBean.getDatabases().length == 0) {
          JOptionPane.showMessageDialog(this,
                                      DBUtilities.getWrappedText(Res.noUrlsMessage),
                                      Res.alertTitle,
                                      JOptionPane.INFORMATION_MESSAGE);
        }

    }

    /**
     * Receives events only because the constructor enables WINDOW_EVENT_MASK. If the user cancels
     * the save prompt, this returns without calling super, so the window stays open. Otherwise
     * fileExit runs; its own confirmDiscardChanges no longer prompts because editPending was
     * already cleared.
     */
    protected void processWindowEvent(WindowEvent e) {
      if(e.getID() == WindowEvent.WINDOW_CLOSING) {
        if(!confirmDiscardChanges())
          return;
        else {
          fileExit_actionPerformed(null);
        }
      } else if (e.getID() == WindowEvent.WINDOW_OPENED) {
        // WINDOW_OPENED is where the empty-registry warning appears, so it shows over a visible
        // frame.
        warnNoDatabases();
      }
      super.processWindowEvent(e);
    }

    public void setStandAlone(boolean b) {
        standAlone = b;
    }

    /**
     * Centers the dialog over the frame. For example, an 800x600 frame at (100,50) with a 400x200
     * dialog places it at (300,250).
     */
    public void helpAbout_actionPerformed(ActionEvent e) {
      JdbcFrame_AboutBox dlg = new JdbcFrame_AboutBox(this);
      Dimension dlgSize = dlg.getPreferredSize();
      Dimension frmSize = getSize();
      Point loc = getLocation();
      dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
      dlg.show();
    }

    /**
     * The static listener registered with DatabaseViewer2 is removed first, since that
     * registration is a static reference to this frame. In standalone mode System.exit ends the
     * JVM here. Otherwise Shutdown only queues dispose on the event thread, so the reference
     * clearing below runs before the frame is actually disposed.
     */
    public void fileExit_actionPerformed(ActionEvent e) {
      if(confirmDiscardChanges()) {
        DatabaseViewer2.removeBeginEditEventListener(this);
        blobViewer.dispose();
        explorerBean.getTree().removeTreeSelectionListener(this);
        explorerBean.shutDown();
        metaDataProvider = null;
        if (standAlone) {
          System.exit(0);
        } else {
           new Shutdown(this).execute();
        }

        // We do the cleanup just to clear any references to this window
        this.setJMenuBar(null);
        this.toolBar.removeAll();
        this.toolBar = null;
        this.openButton = null;
        this.closeButton = null;
        this.deleteButton = null;
        this.applyButton = null;
        this.cancelButton = null;
        this.statusBar = null;
        this.explorerBean = null;
        this.metaDataProvider = null;
        this.menuBar.removeAll();
        this.menuBar = null;
        this.fileMenu.removeAll();
        this.fileMenu = null;
        this.newItem = null;
        this.openItem = null;
        this.closeItem = null;
        this.deleteItem = null;
        this.exitItem.removeAll();
        this.exitItem = null;
        this.applyItem = null;
        this.cancelItem = null;
        this.viewMenu.removeAll();
        this.viewMenu = null;
        this.toolBarItem = null;
        this.statusBarItem = null;
        this.blobViewerItem = null;
        this.refreshItem = null;
        this.optionsItem = null;
        this.helpTopicItem = null;
        this.helpMenu.removeAll();
        this.helpMenu = null;
        this.helpAboutItem = null;
        this.blobViewer = null;
        this.getContentPane().removeAll();
        this.getContentPane().setLayout(null);
        this.removeAll();
      }
    }

    /**
     * Also shows the model's status bar message for the new selection, which may be null.
     */
    public void valueChanged(TreeSelectionEvent e) {
        MetaDataTreeNode node = getSelectedNode();
        updateMenuState(node);
        statusBar.setText(explorerBean.getExplorerModel().getStatusbarMessage(node));
    }

    private JMenuItem helpAboutItem;
    private JMenu helpMenu;
    private JMenuItem helpTopicItem;
    private JMenuItem optionsItem;
    private JMenuItem refreshItem;
    private JCheckBoxMenuItem blobViewerItem;
    private JCheckBoxMenuItem statusBarItem;
    private JCheckBoxMenuItem toolBarItem;
    private JMenu viewMenu;
    private JMenuItem cancelItem;
    private JMenuItem applyItem;
    private JMenuItem exitItem;
    private JMenuItem deleteItem;
    private JMenuItem createTableItem;
    private JMenuItem closeItem;
    private JMenuItem openItem;
    private JMenuItem newItem;
    private JMenu fileMenu;
    /**
     * The same instance is installed as the ExplorerBean's explorer model in initComponents.
     */
    private MetaDataProvider metaDataProvider;
    ExplorerBean explorerBean;
    private JLabel statusBar;
    private JButton cancelButton;
    private JButton applyButton;
    private JButton deleteButton;
    private JButton closeButton;
    private JButton openButton;
    private JToolBar toolBar = new JToolBar();

    /**
     * Marks the edit as pending before updating the menus, so Apply and Cancel become enabled.
     * nodeChanged redraws the selected node so the tree reflects the edit.
     */
    public void editingBegan(BeginEditEvent e) {
        MetaDataTreeNode node = getSelectedNode();
        if (node != null) {
            explorerBean.getExplorerModel().getTreeModel().nodeChanged(node);
        }
        editPending = true;
        updateMenuState(node);
    }

    public BlobViewer getBlobViewer() {
        return this.blobViewer;
    }


    public void setFocusToTree() {
        explorerBean.getTree().requestFocus();
    }

    /**
     * Only the menu item is affected; Help.setEnableHelp is set separately by JdbcExplorer.
     */
    public void setEnableHelp(boolean b) {
        helpTopicItem.setEnabled(b);
    }

    /**
     * Expects every widget to exist already, as the constructor creates them before calling this.
     * The blob viewer is created hidden, and its window listener keeps the View check box in step.
     */
    private void initComponents() throws Exception {
        blobViewer = BlobViewer.invokeBlobViewer(null, null, null);
        blobViewer.setVisible(false);
        blobViewer.getFrame().addWindowListener(new WindowAdapter() {
            private final JdbcFrame frame=JdbcFrame.this;;

            public void windowClosing(WindowEvent E) {
                onBlobViewerClosed(frame);
            }
        });
        this.getContentPane().setLayout(new BorderLayout());
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        // The frame starts at three fifths of the screen in each direction. For example, 1920x1080
        // gives 1152x648.
        this.setSize(d.width * 3 / 5, d.height * 3 / 5);
        this.setTitle(Res.appName);
        statusBar.setText(" ");
        openItem.setText(Res.openMenu);
        // Each mnemonic is the first character of the matching Res string, so an empty string
        // there throws and ends initComponents early.
        openItem.setMnemonic(Res.openBlank.charAt(0));
        openItem.addActionListener(this);
        newItem.setText(Res.newMenu);
        newItem.setMnemonic(Res.newBlank.charAt(0));
        newItem.addActionListener(this);
        applyItem.setText(Res.applyButton);
        applyItem.setMnemonic(Res.applyBlank.charAt(0));
        applyItem.addActionListener(this);
        cancelItem.setText(Res.cancelButton);
        cancelItem.setMnemonic(Res.cancelBlank.charAt(0));
        cancelItem.addActionListener(this);
        closeItem.setText(Res.closeButton);
        closeItem.setMnemonic(Res.closeBlank.charAt(0));
        closeItem.addActionListener(this);
        createTableItem.setText(Res.createTableMenu);
        createTableItem.setMnemonic(Res.createTableBlank.charAt(0));
        createTableItem.addActionListener(this);
        deleteItem.setText(Res.deleteMenu);
        deleteItem.setMnemonic(Res.deleteBlank.charAt(0));
        deleteItem.addActionListener(this);
        viewMenu.setText(Res.viewMenu);
        viewMenu.setMnemonic(Res.viewBlank.charAt(0));
        toolBarItem.setText(Res.toolbarItem);
        toolBarItem.setMnemonic(Res.toolbarBlank.charAt(0));
        toolBarItem.addActionListener(this);
        // The check boxes start from the components' real visibility, so that toggling stays in
        // step with them.
        toolBarItem.setSelected(toolBar.isVisible());
        statusBarItem.setText(Res.statusbarItem);
        statusBarItem.setMnemonic(Res.statusbarBlank.charAt(0));
        statusBarItem.setSelected(statusBar.isVisible());
        statusBarItem.addActionListener(this);
        blobViewerItem.setText(Res.blobExplorerItem);
        blobViewerItem.setMnemonic(Res.blobExplorerBlank.charAt(0));
        blobViewerItem.setSelected(false);
        blobViewerItem.addActionListener(this);
        refreshItem.setText(Res.refreshItem);
        refreshItem.setMnemonic(Res.refreshBlank.charAt(0));
        refreshItem.addActionListener(this);
        optionsItem.setText(Res.optionsMenu);
        optionsItem.setMnemonic(Res.optionsBlank.charAt(0));
        optionsItem.addActionListener(this);
        helpTopicItem.setText(Res.contentsItem);
        helpTopicItem.setMnemonic(Res.contentsBlank.charAt(0));
        fileMenu.setText(Res.fileMenu);
        fileMenu.setMnemonic(Res.fileBlank.charAt(0));
        exitItem.setText(Res.exitItem);
        exitItem.setMnemonic(Res.exitBlank.charAt(0));
        exitItem.addActionListener(this);

            helpMenu.setText(Res.helpMenu);
            helpMenu.setMnemonic(Res.helpBlank.charAt(0));
            helpAboutItem.setText(Res.aboutMenu);
            helpAboutItem.setMnemonic(Res.aboutMenuBlank.charAt(0));
            helpAboutItem.addActionListener(this);
        openButton.setToolTipText(Res.openMenu);
        openButton.addActionListener(this);
        closeButton.setToolTipText(Res.closeButton);
        closeButton.addActionListener(this);
        deleteButton.setToolTipText(Res.deleteMenu);
        deleteButton.addActionListener(this);
        applyButton.setToolTipText(Res.applyButton);
        applyButton.addActionListener(this);
        cancelButton.setToolTipText(Res.cancelButton);
        cancelButton.addActionListener(this);

        deleteButton.setIcon(ButtonIcons.ICON_DELETE);
        applyButton.setIcon(ButtonIcons.ICON_APPLY);
        cancelButton.setIcon(ButtonIcons.ICON_CANCEL);
        openButton.setIcon(ButtonIcons.ICON_OPEN);
        closeButton.setIcon(ButtonIcons.ICON_CLOSE);

        toolBar.add(openButton);
        toolBar.add(closeButton);
        toolBar.add(deleteButton);

        toolBar.add(cancelButton);
        toolBar.add(applyButton);

            fileMenu.add(newItem);
            fileMenu.add(openItem);
            fileMenu.add(closeItem);
            fileMenu.addSeparator();
            fileMenu.add(createTableItem);
            fileMenu.addSeparator();
            fileMenu.add(applyItem);
            fileMenu.add(cancelItem);
            fileMenu.add(deleteItem);
            fileMenu.addSeparator();
            fileMenu.add(exitItem);

        helpMenu.add(helpTopicItem);
        helpMenu.addSeparator();
        helpMenu.add(helpAboutItem);
        menuBar.add(fileMenu);
        menuBar.add(viewMenu);
            menuBar.add(helpMenu);
        this.setJMenuBar(menuBar);
        getContentPane().add(toolBar, BorderLayout.NORTH);
        getContentPane().add(statusBar, BorderLayout.SOUTH);
        ImageIcon img = new ImageIcon(RuntimeHelper.getResource(getClass(),"image/icon.gif"));
        setIconImage(img.getImage());
        getContentPane().add(explorerBean, BorderLayout.CENTER);
        // MetaDataProvider is built around the bean and then installed as its model, before the
        // tree listeners are added.
        metaDataProvider = new MetaDataProvider(explorerBean, MetaDataProvider.SHOW_ALL_NODES);
        helpTopicItem.addActionListener(new ActionListener() {
              private final JdbcFrame frame=JdbcFrame.this;

              public void actionPerformed(ActionEvent E) {
                invokeHelpFromItem(frame, E);
              }
        });
        explorerBean.setExplorerModel(metaDataProvider);
        // This static registration is undone in fileExit.
        DatabaseViewer2.addBeginEditEventListener(this);

            viewMenu.add(toolBarItem);
            viewMenu.add(statusBarItem);
            viewMenu.add(blobViewerItem);
            viewMenu.addSeparator();
            viewMenu.add(refreshItem);
            viewMenu.addSeparator();
            viewMenu.add(optionsItem);

        explorerBean.getTree().addTreeSelectionListener(this);
        // Single selection keeps getSelectedNode to at most one node under normal use.
        explorerBean.getTree().getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        // Starts every node-dependent command disabled until something is selected.
        updateMenuState(null);
        toolBar.setFloatable(false);
     }


    private ImageIcon loadIcon(String filename) {
      String imgLocation = "image/" + filename;
      return new ImageIcon(RuntimeHelper.getResource(getClass(),imgLocation));
    }

    /**
     * All widgets are created here before initComponents configures them. An exception from
     * initComponents is only printed, so the frame can still be returned partly set up.
     */
    public JdbcFrame() {
        this.openButton = new ToolbarButton();
        this.closeButton = new ToolbarButton();
        this.deleteButton = new ToolbarButton();
        this.applyButton = new ToolbarButton();
        this.cancelButton = new ToolbarButton();
        this.statusBar = new JLabel();
        this.explorerBean = new ExplorerBean();
        this.menuBar = new JMenuBar();
        this.fileMenu = new JMenu();
        this.newItem = new JMenuItem();
        this.openItem = new JMenuItem();
        this.closeItem = new JMenuItem();
        this.createTableItem = new JMenuItem();
        this.deleteItem = new JMenuItem();
        this.exitItem = new JMenuItem();
        this.applyItem = new JMenuItem();
        this.cancelItem = new JMenuItem();
        this.viewMenu = new JMenu();
        this.toolBarItem = new JCheckBoxMenuItem();
        this.statusBarItem = new JCheckBoxMenuItem();
        this.blobViewerItem = new JCheckBoxMenuItem();
        this.refreshItem = new JMenuItem();
        this.optionsItem = new JMenuItem();
        this.helpTopicItem = new JMenuItem();
        this.helpMenu = new JMenu();
        this.helpAboutItem = new JMenuItem();
        editPending = false;
        blobViewer = null;
        standAlone = false;

      enableEvents(AWTEvent.WINDOW_EVENT_MASK);
      try  {
        initComponents();
      }
      catch(Exception e) {
        e.printStackTrace();
      }

    }

    /**
     * True from editingBegan until apply, cancel or a Yes/No answer in confirmDiscardChanges
     * resolves the edit.
     */
    private boolean editPending;

    /**
     * Keeps the first icon it is given and shows a dimmed copy from Icons.getDisabledIcon while
     * disabled. Because only a null icon is overwritten, setting the dimmed icon never replaces
     * the original. For example, ICON_DELETE is stored, setEnabled(false) shows its dimmed copy,
     * and setEnabled(true) restores ICON_DELETE. A call that does not change the enabled state
     * returns early and leaves the icon as it is.
     */
    private static class ToolbarButton extends JButton {
        private Icon icon = null;
        public void setEnabled(boolean aFlag) {
            if (aFlag == super.isEnabled()) {
                return;
            }
            super.setEnabled(aFlag);
            if (aFlag) {
                setIcon(icon);
            } else {
                setIcon(Icons.getDisabledIcon(icon));
            }
        }
        public void setIcon(Icon aIcon) {
            super.setIcon(aIcon);
            if (icon == null) {
                icon = aIcon;
            }
        }
        public ToolbarButton() {
            super();
            setFocusPainted(false);
            setBorderPainted(false);
        }
    }

    /**
     * Defers dispose through invokeLater so it runs after the current event, including the cleanup
     * that follows in fileExit, has finished.
     */
    private static class Shutdown {
      private Frame frame;

      public void execute() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                frame.dispose();
            }
        });
      }

      public Shutdown(Frame f) {
        super();
        frame = f;
      }
    }

    private BlobViewer blobViewer;

    /**
     * Whether exiting terminates the JVM.
     */
    private boolean standAlone;

    private JMenuBar menuBar;
}
