/*
 * Draws every node of the metadata tree with one reused label. The node's user object chooses the
 * icon, its text becomes both label and tooltip, and the selection state chooses the colors. Icons
 * are read from image resources once, by the first instance, into static fields shared by all
 * instances. getTreeCellRendererComponent must run before painting, since it records the selection
 * state that paint uses.
 */
package com.borland.jdbcx.metadata;

import com.fourthpass.runtimedh.RuntimeHelper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

public class MetaCellRenderer extends JLabel implements TreeCellRenderer {

    /**
     * Set by each getTreeCellRendererComponent call and read by paint.
     */
    private boolean selected;
    private static final Color selectedBackground = new Color(0, 0, 128);
    private static ImageIcon tableIcon = null;
    private static ImageIcon groupIcon = null;
    private static ImageIcon editDatabaseIcon = null;
    private static ImageIcon newDatabaseIcon = null;
    private static ImageIcon openDatabaseIcon = null;
    private static ImageIcon databaseIcon = null;
    private static ImageIcon urlIcon = null;

    /**
     * Fills the background first, then lets the label paint icon and text over it. When there are
     * both an icon and text, the fill starts right of the icon: with a 16-pixel icon and a 4-pixel
     * gap it starts at x = 20, so only the text area shows the navy selection color.
     */
    public void paint(Graphics g) {
        Icon icon = getIcon();
        Color bColor;
        if (selected) {
            bColor = selectedBackground;
        }
        else {
            // Unselected cells use the parent's background when the label has a parent, otherwise
            // its own.
            if (getParent() != null) {
                bColor = getParent().getBackground();
            }
            else {
                bColor = getBackground();
            }
        }
        g.setColor(bColor);
        if (icon != null && getText() != null) {
            int offset = icon.getIconWidth() + getIconTextGap();
            g.fillRect(offset, 0, getWidth() - 1 - offset, getHeight() - 1);
        }
        else {
            g.fillRect(0, 0, getWidth() - 1, getHeight() - 1);
        }
        super.paint(g);
    }

    public MetaCellRenderer() {
        // The null check on urlIcon loads all seven icons only on the first construction.
        if (urlIcon == null) {
            urlIcon = new ImageIcon(getToolkit().getImage(RuntimeHelper.getResource(getClass(),"image/url.gif")));
            databaseIcon = new ImageIcon(getToolkit().getImage(RuntimeHelper.getResource(getClass(),"image/database.gif")));
            openDatabaseIcon = new ImageIcon(getToolkit().getImage(RuntimeHelper.getResource(getClass(),"image/OpenDatabase.gif")));
            newDatabaseIcon = new ImageIcon(getToolkit().getImage(RuntimeHelper.getResource(getClass(),"image/newdatabase.gif")));
            editDatabaseIcon = new ImageIcon(getToolkit().getImage(RuntimeHelper.getResource(getClass(),"image/editdatabase.gif")));

            groupIcon = new ImageIcon(getToolkit().getImage(RuntimeHelper.getResource(getClass(),"image/subgroup.gif")));
            tableIcon = new ImageIcon(getToolkit().getImage(RuntimeHelper.getResource(getClass(),"image/table.gif")));

        }
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                  boolean sel, boolean expanded,
                                                  boolean leaf, int row,
                                                  boolean hasFocus) {
        DefaultMutableTreeNode t;
        // The value must be a DefaultMutableTreeNode, or the cast throws.
        t = (DefaultMutableTreeNode) value;
        Object o = t.getUserObject();
        if (o instanceof UrlInfo) {
            setIcon(urlIcon);
        }
        else if (o instanceof DatabaseInfo) {
            DatabaseInfo d = (DatabaseInfo) o;
            // Database state is tested in the order open, new, dirty, so an open database shows
            // the open icon even if it is also dirty.
            if (d.isOpen()) {
                setIcon(openDatabaseIcon);
            }
            else if (d.isNew()) {
                setIcon(newDatabaseIcon);
            }
            else if (d.isDirty()) {
                setIcon(editDatabaseIcon);
            }
            else {
                setIcon(databaseIcon);
            }
        }
        else if (o instanceof TableInfo) {
            setIcon(tableIcon);
        }
        else if (o instanceof ColumnInfo) {
            setIcon(tableIcon);
        }
        else if (o instanceof ForeignKey) {
            setIcon(tableIcon);
        }
        else if (o instanceof PrimaryKey) {
            setIcon(tableIcon);
        }
        else if (o instanceof ProcedureParameterInfo) {
            setIcon(tableIcon);
        }
        else if (o instanceof ProcedureInfo) {
            setIcon(tableIcon);
        }
        else if (o instanceof IndexInfo) {
            setIcon(tableIcon);
        }
        else {
            // Anything not matched above, such as ForeignKeyGroup or IndexGroupInfo objects or a
            // null user object, gets the group icon.
            setIcon(groupIcon);
        }
        String s = t.toString();
        setText(s);
        setToolTipText(s);

        // The expanded, leaf, row and focus arguments are unused; selection alone changes the
        // look, with white text when selected and black otherwise.
        selected = sel;
        if (!selected) {
            setForeground(Color.black);
        }
        else {
            setForeground(Color.white);
        }
        return this;
    }
}
