/*
 * Lets the user move items between an available list and a selected list with the >, >>, < and <<
 * buttons or by double-clicking. Every move goes through moveSelected. It takes each item out of
 * the source DefaultListModel, inserts it after the target's current selection and fires one
 * DualListEvent per item to the registered listeners. It then reselects the moved block and a
 * nearby item in the source. One selection listener on both lists keeps the button enable states
 * in step. Callers fill the lists through setAvailableModel and setSelectedModel with
 * DefaultListModel instances, because the moves cast to that type.
 */
package com.borland.jdbcx.common;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DualLists extends JPanel {
    /**
     * Holds DualListEventListener instances, which fireItemMoved notifies in the order they were
     * added.
     */
    Vector listeners;
    JButton removeAllButton;
    JButton removeButton;
    JButton addAllButton;
    JButton addButton;
    GridBagLayout layout;
    JPanel buttonPanel;
    JList availableList;
    JList selectedList;
    JScrollPane selectedScroll;
    JScrollPane availableScroll;
    JLabel selectedLabel = new JLabel();
    JLabel availableLabel = new JLabel();

    void selectedListClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            // locationToIndex returns the nearest cell and gives -1 only for an empty list, so a
            // double-click below the last item still moves the current selection.
            if (getSelectedList().locationToIndex(e.getPoint()) != -1) {
                moveSelected(getSelectedList(), getAvailableList());
            }
        }
    }

    void availableListClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            if (getAvailableList().locationToIndex(e.getPoint()) != -1) {
                moveSelected(getAvailableList(), getSelectedList());
            }
        }
    }

    void onRemoveAll(ActionEvent e) {
        moveAll(selectedList, availableList);
    }

    void onRemove(ActionEvent e) {
        moveSelected(selectedList, availableList);
    }

    void onAddAll(ActionEvent e) {
        moveAll(availableList, selectedList);
    }

    void onAdd(ActionEvent e) {
        moveSelected(availableList, selectedList);
    }

    /**
     * Moves fromList's selected items in index order and leaves them selected as one block in
     * toList. At least one item must be selected, because the last selected index is read up
     * front.
     */
    void moveSelected(JList fromList, JList toList) {
        // Selected items
        Object[] objects = fromList.getSelectedValues();
        // Collect indices for reselect
        int[] iSelects = fromList.getSelectedIndices();
        int selSize = iSelects.length;
        // Index to reselect in fromList after the removals: last selected index minus count plus
        // one. Example: items 0 to 6 with 2, 3 and 5 selected give 5 - 3 + 1 = 3; after removal
        // the list is 0, 1, 4, 6, and index 3 holds 6, the item after the last one moved.
        int nearIndex = iSelects[selSize - 1] - selSize + 1;

        // Insert selected items into the selection list
        for (int i = 0; i < selSize; ++i) {
            // Both selection arrays run in ascending index order, so objects[i] sits at
            // iSelects[i]. Each item is inserted at the target's selection plus one and then
            // selected, so each lands right after the one before it; with no target selection the
            // first item goes to index 0.
            Object object = objects[i];
            // Remember original index
            int idxFrom = iSelects[i];
            // Remove from original list
            ((DefaultListModel) fromList.getModel()).removeElement(object);
            // Always insert after selection in target
            int selIndex = toList.getSelectedIndex() + 1;
            // Add to target list
            ((DefaultListModel) toList.getModel()).add(selIndex, object);
            // There's always at least one item selected at the destination
            toList.setSelectedIndex(selIndex);
            // Notify change
            fireItemMoved(fromList, toList, object);
        }

        // Reselect the moved items
        if (selSize > 0) {
            // Reselect list at target
            int idxFrom = -1;
            // Find the first moved item index in toList
            for (int i = 0; i < toList.getModel().getSize(); ++i) {
                // Matches by identity, so the moved object itself is found even if an equal one
                // was already in toList.
                if (objects[0] == toList.getModel().getElementAt(i)) {
                    idxFrom = i;
                    break;
                }
            }
            // Select range of moved items
            if (idxFrom != -1) {
                // The moved items sit next to each other in toList because each was inserted right
                // after the previous one.
                toList.setSelectionInterval(idxFrom, idxFrom + selSize - 1);
            }
        }

        // Runs after all removals, so nearIndex is checked against the shrunken list.
        selectNearIndex(fromList, nearIndex);
        updateButtons();
    }

    /**
     * Moves the items one at a time, so each still fires its own event and they keep their order,
     * then selects the item that was first in the source. The source must not be empty, since
     * element 0 is read before the loop.
     */
    void moveAll(JList fromList, JList toList) {
        // remember the first item of the source list
        Object currentObj = fromList.getModel().getElementAt(0);

        // select the first item
        fromList.setSelectedIndex(0);

        // move items until the source is empty
        while (fromList.getModel().getSize() > 0) {
            // Each pass moves the single selected item at index 0; nearIndex is then 0 - 1 + 1 =
            // 0, so selectNearIndex selects the new first item and the loop runs until the model
            // is empty.
            moveSelected(fromList, toList);
        }

        // select the remembered item in the target list
        int selIndex = -1;
        for (int i = 0; i < toList.getModel().getSize(); ++i) {
            // Identity search for the remembered item, which starts the moved block in toList.
            if (currentObj == toList.getModel().getElementAt(i)) {
                selIndex = i;
                break;
            }
        }

        if (selIndex != -1) {
            toList.setSelectedIndex(selIndex);
        }
    }

    /**
     * Builds a fresh event for each listener, with from as the event's source list and to as its
     * destination list.
     */
    void fireItemMoved(JList from, JList to, Object obj) {
        for (int i = 0; i < listeners.size(); i++) {
            ((DualListEventListener) listeners.elementAt(i)).dualListItemMoved(new DualListEvent(this, from, to, obj));
        }
    }

    /**
     * Selects idx while it is still in range, otherwise the last item; an empty list is left
     * untouched.
     */
    void selectNearIndex(JList list, int idx) {
        int size = list.getModel().getSize();

        // Reselect
        if (idx < size) {
            list.setSelectedIndex(idx);
        }
        else {
            // Try at end
            if (size > 0) {
                list.setSelectedIndex(size - 1);
            }
        }
    }

    /**
     * Both add buttons follow the available list's selection and both remove buttons follow the
     * selected list's, so a button is enabled only when its source list has a selection.
     */
    void updateButtons() {
        // Add buttons are enabled when the available list has a selection
        boolean fSelectAvail = availableList.getSelectedIndex() != -1;
        addButton.setEnabled(fSelectAvail);
        addAllButton.setEnabled(fSelectAvail);
        // Remove buttons are enabled when the selected list has a selection
        boolean fSelectSelected = selectedList.getSelectedIndex() != -1;
        removeButton.setEnabled(fSelectSelected);
        removeAllButton.setEnabled(fSelectSelected);
    }

    /**
     * Runs once from the constructor after every field exists. It installs empty DefaultListModel
     * instances, the mouse, selection and button listeners, and the GridBag layout of labels,
     * lists and buttons.
     */
    void initComponents() throws Exception {
        availableList.setModel(new DefaultListModel());
        availableList.addMouseListener(new java.awt.event.MouseAdapter() {
            private final DualLists owner = DualLists.this;
            public void mouseClicked(MouseEvent e) {
                owner.availableListClicked(e);
            }
        });
        selectedList.setModel(new DefaultListModel());
        selectedList.addMouseListener(new java.awt.event.MouseAdapter() {
            private final DualLists owner = DualLists.this;
            public void mouseClicked(MouseEvent e) {
                owner.selectedListClicked(e);
            }
        });
        // One listener serves both lists, because updateButtons reads both selections anyway.
        ListSelectionListener selectionListener = new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                updateButtons();
            }
        };
        availableList.addListSelectionListener(selectionListener);
        selectedList.addListSelectionListener(selectionListener);
        availableLabel.setText(Res.availableLabel);
        availableLabel.setDisplayedMnemonic(Res.emptyText57.charAt(0));
        availableLabel.setLabelFor(availableList);
        selectedLabel.setText(Res.selectedLabel);
        selectedLabel.setDisplayedMnemonic(Res.emptyText59.charAt(0));
        selectedLabel.setLabelFor(selectedList);
        buttonPanel.setLayout(layout);
        addButton.setText(">");
        addButton.addActionListener(new java.awt.event.ActionListener() {
            private final DualLists owner = DualLists.this;
            public void actionPerformed(ActionEvent e) {
                owner.onAdd(e);
            }
        });
        addAllButton.setText(">>");
        addAllButton.addActionListener(new java.awt.event.ActionListener() {
            private final DualLists owner = DualLists.this;
            public void actionPerformed(ActionEvent e) {
                owner.onAddAll(e);
            }
        });
        removeButton.setText("<");
        removeButton.addActionListener(new java.awt.event.ActionListener() {
            private final DualLists owner = DualLists.this;
            public void actionPerformed(ActionEvent e) {
                owner.onRemove(e);
            }
        });
        removeAllButton.setText("<<");
        removeAllButton.addActionListener(new java.awt.event.ActionListener() {
            private final DualLists owner = DualLists.this;
            public void actionPerformed(ActionEvent e) {
                owner.onRemoveAll(e);
            }
        });

        // Assemble button panel
        buttonPanel.add(addButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        buttonPanel.add(addAllButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                                             GridBagConstraints.CENTER,
                                                             GridBagConstraints.HORIZONTAL,
                                                             new Insets(6, 0, 0, 0), 0, 0));
        buttonPanel.add(removeButton, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                                             GridBagConstraints.CENTER,
                                                             GridBagConstraints.HORIZONTAL,
                                                             new Insets(6, 0, 0, 0), 0, 0));
        buttonPanel.add(removeAllButton, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                                                                GridBagConstraints.CENTER,
                                                                GridBagConstraints.HORIZONTAL,
                                                                new Insets(6, 0, 0, 0), 0, 0));
        // An empty filler with weighty 1.0 takes the spare height, so the four buttons stay packed
        // at the top.
        buttonPanel.add(new JPanel(), new GridBagConstraints(0, 4, 1, 1, 0.0,
                                                             1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
                                                             new Insets(0, 0, 0, 0), 0, 0));

        // Assemble left list scroller
        availableScroll.getViewport().add(availableList);

        // Assemble right list scroller
        selectedScroll.getViewport().add(selectedList);

        add(availableLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                   GridBagConstraints.CENTER,
                                                   GridBagConstraints.HORIZONTAL,
                                            new Insets(0, 6, 0, 0), 0,
                0));
        // Both list scrollers carry weight 1.0 each way, so they split extra width equally while
        // the button column keeps its natural width.
        add(availableScroll, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                                                    GridBagConstraints.CENTER,
                                                    GridBagConstraints.BOTH,
                                                    new Insets(1, 6, 6, 0), 0, 0));
        // VERTICAL fill stretches the button panel to the lists' height, and its filler keeps the
        // buttons at the top.
        add(buttonPanel, new GridBagConstraints(1, 1, 1, 1, 0.0, 1.0,
                GridBagConstraints.NORTH,
                GridBagConstraints.VERTICAL,
                new Insets(1, 6, 0, 0), 0, 0));
        add(selectedLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                                                  GridBagConstraints.CENTER,
                                                  GridBagConstraints.HORIZONTAL,
                                                  new Insets(0, 6, 0, 0), 0,
                                                  0));
        add(selectedScroll, new GridBagConstraints(2, 1, 1, 1, 1.0, 1.0,
                                                   GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   new Insets(1, 6, 6, 6), 0, 0));
        updateButtons();
    }

    /**
     * Replaces the model, selects its first item if there is one and refreshes the buttons; later
     * moves need this model to be a DefaultListModel.
     */
    public void setSelectedModel(DefaultListModel model) {
        getSelectedList().setModel(model);

        if (model.getSize() > 0) {
            getSelectedList().setSelectedIndex(0);
        }
        // Update buttons
        updateButtons();
    }

    public void setAvailableModel(DefaultListModel model) {
        getAvailableList().setModel(model);

        if (model.getSize() > 0) {
            getAvailableList().setSelectedIndex(0);
        }
        // Update buttons
        updateButtons();
    }

    public void removeDualListEventListener(DualListEventListener l) {
        listeners.removeElement(l);
    }

    public void addDualListEventListener(DualListEventListener l) {
        listeners.addElement(l);
    }

    public JList getSelectedList() {
        return selectedList;
    }

    public JList getAvailableList() {
        return availableList;
    }

    public JLabel getSelectedLabel() {
        return selectedLabel;
    }

    public JLabel getAvailableLabel() {
        return availableLabel;
    }

    /**
     * Creates every component first, because initComponents only configures and lays out existing
     * fields.
     */
    public DualLists() {
        super(new GridBagLayout());

        // Both scrollers report a fixed 200x50 preferred size, so they start at equal widths
        // whatever the lists contain.
        availableScroll = new JScrollPane() {
            public Dimension getPreferredSize() {
                return new Dimension(200, 50);
            }
        };
        selectedScroll = new JScrollPane() {
            public Dimension getPreferredSize() {
                return new Dimension(200, 50);
            }
        };
        selectedList = new JList();
        availableList = new JList();
        buttonPanel = new JPanel();
        layout = new GridBagLayout();
        addButton = new JButton();
        addAllButton = new JButton();
        removeButton = new JButton();
        removeAllButton = new JButton();
        listeners = new Vector();

        // initComponents declares Exception; a failure is only printed, which leaves the panel
        // partly built.
        try {
            initComponents();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
