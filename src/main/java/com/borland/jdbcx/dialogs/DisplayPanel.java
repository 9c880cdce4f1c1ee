/*
 * An options panel with one check box that mirrors the display-and-sort-by-schema preference. The
 * box is read from Preferences at construction, and save writes it back only when it differs from
 * the stored value.
 */
package com.borland.jdbcx.dialogs;

import com.borland.jdbcx.common.Preferences;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class DisplayPanel extends JPanel
{
	private JCheckBox schemaCheckBox;
	private GridBagLayout layout = new GridBagLayout();

	private void initComponents() throws Exception
	{
		schemaCheckBox.setText(Res.resourceString70);
		schemaCheckBox.setSelected(Preferences.getDisplayAndSortBySchema());

		setLayout(layout);
		add(schemaCheckBox, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
	}

	public void save()
	{
		// Comparing first means an unchanged box leaves the preference setter uncalled.
		if (schemaCheckBox.isSelected() != Preferences.getDisplayAndSortBySchema())
		{
			Preferences.setDisplayAndSortBySchema(schemaCheckBox.isSelected());
		}
	}

	public DisplayPanel()
	{
		schemaCheckBox = new JCheckBox();
		try
		{
			initComponents();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
