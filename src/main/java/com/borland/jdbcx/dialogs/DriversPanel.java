/*
 * Edits the registry's driver list, where each driver has a name, a sample URL and a tool string.
 * loadDrivers merges the two registry tables by name into DriverInfo objects sorted
 * case-insensitively; selecting a driver copies its values into the two text fields, and typing in
 * those fields writes straight back to the selected DriverInfo through the document listener. Add,
 * edit and remove change only the list model. Nothing reaches DatabaseRegistry until save writes
 * both tables back and calls UrlToolPane.forgetDriverBuilders.
 */
package com.borland.jdbcx.dialogs;

import com.borland.jdbcx.common.MessageLabel;
import com.borland.jdbcx.dbregistry.DatabaseRegistry;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DriversPanel extends JPanel implements ActionListener, DocumentListener
{
	private JPanel formPanel;
	/**
	 * Built as a MessageLabel in the constructor.
	 */
	private JTextArea messageLabel;
	private JLabel driversLabel;
	private JTextField toolField;
	private JLabel toolLabel;
	private JTextField urlField;
	private JLabel urlLabel;
	private GridBagLayout buttonLayout;
	private JPanel buttonPanel;
	private JButton editButton;
	private JButton removeButton;
	private JButton addButton;
	private JList driverList;
	private JScrollPane listScrollPane;
	private GridBagLayout layout = new GridBagLayout();

	/**
	 * The listeners are removed while the fields are set. Otherwise setting the URL field would
	 * fire applyFieldsToDriver while the tool field still held the previous driver's tool,
	 * overwriting the newly selected driver's tool. With no selection the fields keep their old
	 * text.
	 */
	private void onSelectionChanged(ListSelectionEvent e)
	{
		if (driverList.getSelectedValue() != null)
		{
			urlField.getDocument().removeDocumentListener(this);
			toolField.getDocument().removeDocumentListener(this);
			DriverInfo driver = (DriverInfo)driverList.getSelectedValue();
			urlField.setText(DriverInfo.getSampleUrl(driver));
			toolField.setText(DriverInfo.getTool(driver));
			urlField.getDocument().addDocumentListener(this);
			toolField.getDocument().addDocumentListener(this);
		}
	}

	private void loadDrivers()
	{
		// Each row is {name, sample URL}; the array is sized from this count before the tool rows
		// are merged.
		String[][] source = DatabaseRegistry.getDriverSampleUrls();
		int count = source.length;
		Vector drivers = new Vector();
		for (int i = 0; i < count; i++)
		{
			DriverInfo driver = new DriverInfo(source[i][0]);
			driver.setSampleUrl(source[i][1]);
			drivers.addElement(driver);
		}
		// Sorted through DriverInfo.compareTo, so names are ordered ignoring case.
		Collections.sort(drivers);
		DriverInfo[] driverArray = new DriverInfo[count];
		drivers.toArray(driverArray);
		
		// Each tool row {name, tool} goes to the first driver whose name matches exactly; a tool
		// for a name absent from the URL table is dropped.
		String[][] tools = DatabaseRegistry.getDriverTools();
		count = tools.length;
		for (int i = 0; i < count; i++)
		{
			String driverName = tools[i][0];
			for (int j = 0, jc = driverArray.length; j < jc; j++)
			{
				if (driverName.equals(DriverInfo.getName(driverArray[j])))
				{
					driverArray[j].setTool(tools[i][1]);
					break;
				}
			}
		}
		
		DefaultListModel model = new DefaultListModel();
		for (int i = 0, ic = driverArray.length; i < ic; i++)
		{
			model.addElement(driverArray[i]);
		}
		driverList.setModel(model);
		if (driverArray.length > 0)
			driverList.setSelectedIndex(0);
		updateButtons();
	}

	private void initComponents() throws Exception
	{
		// Attached once here; onSelectionChanged removes and re-adds them in pairs, so each field
		// keeps exactly one registration of this panel.
		urlField.getDocument().addDocumentListener(this);
		toolField.getDocument().addDocumentListener(this);
        
		setLayout(layout);
		addButton.setText(Res.resourceString48);
		addButton.setMnemonic(Res.resourceString49.charAt(0));
		addButton.addActionListener(this);
		
		removeButton.setText(Res.resourceString50);
		removeButton.setMnemonic(Res.resourceString51.charAt(0));
		removeButton.addActionListener(this);
		
		editButton.setText(Res.resourceString52);
		editButton.setMnemonic(Res.resourceString53.charAt(0));
		editButton.addActionListener(this);
		
		buttonPanel.setLayout(buttonLayout);
		urlLabel.setLabelFor(urlField);
		urlLabel.setText(Res.resourceString54);
		urlLabel.setDisplayedMnemonic(Res.resourceString55.charAt(0));
		toolLabel.setLabelFor(toolField);
		toolLabel.setText(Res.resourceString56);
		toolLabel.setDisplayedMnemonic(Res.resourceString57.charAt(0));
		driverList.addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				onSelectionChanged(e);
			}
		});
		driversLabel.setText(Res.resourceString58);
		driversLabel.setDisplayedMnemonic(Res.resourceString59.charAt(0));
		driversLabel.setLabelFor(driverList);
		messageLabel.setText(Res.resourceString60);
		formPanel.setLayout(new GridBagLayout());
		
		add(formPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(6, 6, 6, 6), 0, 0));
		add(new JPanel(), new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));

		// The message spans three columns; the list fills column 0 over rows 2 and 3 and takes the
		// spare space, with the button column beside it in column 2.
		formPanel.add(messageLabel,    new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		formPanel.add(driversLabel,    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 0), 0, 0));
		formPanel.add(listScrollPane,  new GridBagConstraints(0, 2, 1, 2, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,       new Insets(1, 0, 0, 0), 0, 0));
		formPanel.add(urlLabel,      new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 0, 0), 0, 0));
		formPanel.add(urlField,      new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 0, 0, 0), 0, 0));
		formPanel.add(toolLabel,       new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 0, 0), 0, 0));
		formPanel.add(toolField,       new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 0, 0, 0), 0, 0));
		formPanel.add(buttonPanel,  new GridBagConstraints(2, 2, 1, 2, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(1, 6, 0, 0), 0, 0));
		buttonPanel.add(addButton,         new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		buttonPanel.add(editButton,        new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 0, 0), 0, 0));
		buttonPanel.add(removeButton,      new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 0, 0), 0, 0));
		listScrollPane.getViewport().add(driverList);
		loadDrivers();
	}

	/**
	 * Both fields are copied on every keystroke, so the selected DriverInfo always mirrors them;
	 * the edits live only in memory until save.
	 */
	private void applyFieldsToDriver()
	{
		if (driverList.getSelectedValue() != null)
		{
			DriverInfo driver = (DriverInfo)driverList.getSelectedValue();
			driver.setSampleUrl(urlField.getText());
			driver.setTool(toolField.getText());
		}
	}

	private void updateButtons()
	{
		// Edit and remove are enabled only when a row is selected.
		removeButton.setEnabled(driverList.getSelectedIndex() > -1);
		editButton.setEnabled(driverList.getSelectedIndex() > -1);
	}

	private void removeDriver()
	{
		int index = driverList.getSelectedIndex();
		if (index > -1)
		{
			DefaultListModel model = (DefaultListModel)driverList.getModel();
			model.removeElementAt(index);
			// The selection moves to the row that took the removed one's place, or to the new last
			// row. Removing index 2 of three rows leaves size 2, so index 1 is selected. An
			// emptied list leaves nothing selected and both buttons disabled.
			if (index < model.size())
			{
				driverList.setSelectedIndex(index);
			}
			else if (model.size() > 0)
			{
				driverList.setSelectedIndex(model.size() - 1);
			}
		}
		updateButtons();
	}

	private void editDriver()
	{
		int index = driverList.getSelectedIndex();
		if (index > -1)
		{
			DriverInfo driver = (DriverInfo)driverList.getSelectedValue();
			// The prompt is prefilled with the current name; Cancel returns null and leaves it
			// unchanged, while an empty or blank answer is accepted.
			Object result = JOptionPane.showInputDialog(this, Res.resourceString45, Res.resourceString47, JOptionPane.PLAIN_MESSAGE, null, null, DriverInfo.getName(driver));
			if (result != null)
			{
				// Renamed in place without re-sorting; setting the element again makes the list
				// redraw the new name.
				DriverInfo.setName(driver, result.toString());
				((DefaultListModel)driverList.getModel()).setElementAt(driver, index);
			}
		}
	}

	private void addDriver()
	{
		String driverName = JOptionPane.showInputDialog(this, Res.resourceString45, Res.resourceString46, JOptionPane.PLAIN_MESSAGE);
		// Cancel (null), empty and whitespace-only names are rejected.
		if (driverName != null && driverName.length() > 0 && driverName.trim().length() > 0)
		{
			DefaultListModel model = (DefaultListModel)driverList.getModel();
			// New drivers are appended unsorted, with an empty sample URL and no tool.
			DriverInfo driver = new DriverInfo(driverName);
			model.addElement(driver);
			// Selecting with scrolling brings the new row into view and fires onSelectionChanged.
			driverList.setSelectedValue(driver, true);
			updateButtons();
		}
	}

	/**
	 * The panel is the listener for all three buttons, so the event source picks the action.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == addButton)
		{
			addDriver();
		}
		else if (e.getSource() == editButton)
		{
			editDriver();
		}
		else if (e.getSource() == removeButton)
		{
			removeDriver();
		}
	}

	public void save()
	{
		int count = driverList.getModel().getSize();
		// One array is reused: column 1 holds URLs for the first registry call, then is
		// overwritten with tools for the second; names stay in column 0 and rows keep the list
		// order.
		String[][] spec = new String[count][2];
		for (int i = 0; i < count; i++)
		{
			DriverInfo driver = (DriverInfo)driverList.getModel().getElementAt(i);
			spec[i][0] = DriverInfo.getName(driver);
			spec[i][1] = DriverInfo.getSampleUrl(driver);
		}
		DatabaseRegistry.setDriverSampleUrls(spec);

		for (int i = 0; i < count; i++)
		{
			DriverInfo driver = (DriverInfo)driverList.getModel().getElementAt(i);
			spec[i][1] = DriverInfo.getTool(driver);
		}
		DatabaseRegistry.setDriverTools(spec);
		UrlToolPane.forgetDriverBuilders();
	}

	/**
	 * Any document event on either field, including attribute changes, rewrites both values.
	 */
	public void changedUpdate(DocumentEvent e)
	{
		applyFieldsToDriver();
	}
	
	public void removeUpdate(DocumentEvent e)
	{
		applyFieldsToDriver();
	}
	
	public void insertUpdate(DocumentEvent e)
	{
		applyFieldsToDriver();
	}
	

	public DriversPanel()
	{
		listScrollPane = new JScrollPane();
		driverList = new JList();
		addButton = new JButton();
		removeButton = new JButton();
		editButton = new JButton();
		buttonPanel = new JPanel();
		buttonLayout = new GridBagLayout();
		urlLabel = new JLabel();
		urlField = new JTextField();
		toolLabel = new JLabel();
		toolField = new JTextField();
		driversLabel = new JLabel();
		// The message area is a MessageLabel using a plain font.
		messageLabel = new MessageLabel(Font.PLAIN);
		formPanel = new JPanel();

		// initComponents also loads the drivers; errors are printed and the panel is still
		// constructed.
		try
		{
			initComponents();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * List entry for one driver; toString returns the name, which the JList displays and compareTo
	 * sorts on.
	 */
	private static class DriverInfo implements Comparable
	{
		private String tool;
		private String sampleUrl;
		private String name;
		
		static String setName(DriverInfo driver, String name)
		{
			driver.name = name;
			return name;
		}
		
		static String getTool(DriverInfo driver)
		{
			return driver.tool;
		}
		
		static String getSampleUrl(DriverInfo driver)
		{
			return driver.sampleUrl;
		}
		
		static String getName(DriverInfo driver)
		{
			return driver.name;
		}
		
		public String toString()
		{
			return name;
		}

		public int compareTo(Object obj)
		{
			// Names compared ignoring case, so "mysql" and "MySQL" compare equal; Collections.sort
			// is stable, so such names keep their registry order.
			return toString().compareToIgnoreCase(obj.toString());
		}
		
		void setTool(String tool)
		{
			this.tool = tool;
		}
		
		void setSampleUrl(String sample)
		{
			sampleUrl = sample;
		}
		
		/**
		 * sampleUrl starts empty but tool stays null until setTool runs.
		 */
		DriverInfo(String name)
		{
			this.name = name;
			sampleUrl = "";
		}
	}
}
