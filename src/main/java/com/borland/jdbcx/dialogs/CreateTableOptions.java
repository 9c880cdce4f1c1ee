/*
 * An options panel with one check box that shows the display-all-UDTs preference. The box reads
 * the preference once, at construction, and save writes its state back to Preferences whether or
 * not it changed.
 */
package com.borland.jdbcx.dialogs;

import com.borland.jdbcx.common.Preferences;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class CreateTableOptions extends JPanel
{
	private JCheckBox udtCheckBox;
	GridBagLayout layout = new GridBagLayout();
	private void initComponents() throws Exception
	{
		udtCheckBox.setSelected(Preferences.getDisplayAllUdts());
		udtCheckBox.setText(Res.resourceString71);
		udtCheckBox.setMnemonic(Res.resourceString72.charAt(0));
		setLayout(layout);

		add(udtCheckBox, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 8, 8), 0, 0));
		// An empty panel with vertical weight absorbs spare height, keeping the check box at the
		// top.
		add(new JPanel(), new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
	}

	public void save()
	{
		Preferences.setDisplayAllUdts(udtCheckBox.isSelected());
	}

	public CreateTableOptions()
	{
		udtCheckBox = new JCheckBox();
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
