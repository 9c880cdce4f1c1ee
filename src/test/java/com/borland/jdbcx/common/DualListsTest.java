/*
 * Tests DualLists, a pair of lists whose buttons and double clicks move items between an available
 * list and a selected list. Each move is reported to registered listeners with the item and the
 * source and destination lists. Models are set and buttons clicked on the event thread, and the
 * results are checked afterwards.
 */
package com.borland.jdbcx.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class DualListsTest {
  @Test
  public void itemsMoveAndTheListenerIsTold() throws Exception {
    List<String> told = new ArrayList<>();
    DualLists lists = new DualLists();
    SwingUtilities.invokeAndWait(() -> {
      DefaultListModel<String> available = new DefaultListModel<>();
      available.addElement("ID");
      available.addElement("NAME");
      available.addElement("CITY");
      lists.setAvailableModel(available);
      lists.setSelectedModel(new DefaultListModel<String>());
      // Records each move as the item followed by ">" for available to selected, and "<"
      // otherwise.
      lists.addDualListEventListener(e -> told.add(e.getItem()
          + (e.getSourceList() == lists.getAvailableList() && e.getDestList() == lists.getSelectedList() ? ">" : "<")));
      lists.setSize(500, 200);
      lists.doLayout();

      // Add moves ID, the item selected once the models are set, leaving NAME and CITY available.
      lists.addButton.doClick();
      // a double click on CITY in the available list
      JList list = lists.getAvailableList();
      list.setSelectedIndex(1);
      // A click count of 2 at (5, 5) counts as a double click and moves CITY, now at index 1.
      list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
      lists.removeAllButton.doClick();
    });
    assertEquals("[ID>, CITY>, ID<, CITY<]", told.toString());
    // Remove all sends ID and CITY back after NAME, so returning items go to the end of the
    // available list.
    assertEquals("[NAME, ID, CITY]", Arrays.toString(((DefaultListModel) lists.getAvailableList().getModel()).toArray()));
    assertEquals(0, lists.getSelectedList().getModel().getSize());
  }

  @Test
  public void buttonsMoveNothingWithoutASelection() throws Exception {
    DualLists lists = new DualLists();
    DefaultListModel<String> available = new DefaultListModel<>();
    SwingUtilities.invokeAndWait(() -> {
      // a fresh panel, both lists empty
      lists.addAllButton.doClick();
      lists.removeAllButton.doClick();
      available.addElement("ID");
      available.addElement("NAME");
      lists.setAvailableModel(available);
      lists.setSelectedModel(new DefaultListModel<String>());
      // the user deselects the item
      lists.getAvailableList().clearSelection();
      lists.addButton.doClick();
      lists.addAllButton.doClick();
    });
    assertEquals(2, available.getSize());
    assertEquals(0, lists.getSelectedList().getModel().getSize());
    // With nothing selected, the add button is disabled.
    assertFalse(lists.addButton.isEnabled());
  }
}
