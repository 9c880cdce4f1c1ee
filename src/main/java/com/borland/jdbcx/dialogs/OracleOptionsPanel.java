/*
 * Lets the user view, browse for and store the path of a tnsnames.ora file. The constructor
 * creates the label, text field and browse button, lays them out and fills the field from
 * Preferences. The browse button opens a file chooser that writes the picked path back into the
 * field. save() stores whatever the field holds at that moment.
 */
package com.borland.jdbcx.dialogs;

import com.borland.jdbcx.common.ButtonIcons;
import com.borland.jdbcx.common.Preferences;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

public class OracleOptionsPanel extends JPanel
{
	/**
	 * Accepts directories so the user can navigate, and files named tnsnames.ora in any letter
	 * case, such as "TNSNAMES.ORA".
	 */
	private static class TnsnamesFileFilter
		 extends FileFilter
	{
		public String getDescription()
		{
			return Res.tnsFilterDescription;
		}

		public boolean accept(File f)
		{
			return (f.isDirectory() || f.getName().toLowerCase().equals("tnsnames.ora"));
		}
	}

	private JButton browseButton;
	private JTextField tnsPathField;
	private JLabel tnsLabel;

	private GridBagLayout layout = new GridBagLayout();

	private void onBrowse(ActionEvent event)
	{
		String s = tnsPathField.getText();
		JFileChooser chooser = new JFileChooser();
		// The chooser starts at the current path only when the field is non-empty.
		if (s.length() > 0)
			chooser.setSelectedFile(new File(s));

		chooser.setDialogTitle(Res.tnsChooserTitle);
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setMultiSelectionEnabled(false);

		TnsnamesFileFilter filter = new TnsnamesFileFilter();
		// The filter is added to the list and also made current, so it is active when the chooser
		// opens.
		chooser.addChoosableFileFilter(filter);
		chooser.setFileFilter(filter);

		// Cancelling or closing the chooser leaves the field unchanged.
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
		{
			File file = chooser.getSelectedFile();
			if (file != null)
				tnsPathField.setText(file.getAbsolutePath());
		}
	}

	void buildUi() throws Exception
	{
		tnsLabel.setText(Res.tnsLabelText);
		// Uses only the first character of the mnemonic resource string.
		tnsLabel.setDisplayedMnemonic(Res.tnsMnemonic.charAt(0));
		tnsLabel.setLabelFor(tnsPathField);
		setLayout(layout);
		browseButton.setIcon(ButtonIcons.ICON_DOTDOTDOT);
		browseButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event)
			{
				onBrowse(event);
			}
		});

		tnsPathField.setText(Preferences.getTnsNames());

		add(tnsLabel, 	new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 0, 0), 0, 0));
		add(tnsPathField, 	new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 8, 0, 0), 0, 0));
		add(browseButton, 	new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(1, 4, 0, 8), 0, 0));
		// The empty filler panel has vertical weight, which pushes the rows above it to the top.
		add(new JPanel(), 				new GridBagConstraints(1, 2, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * Edits in the field are not stored until this is called.
	 */
	public void save()
	{
		Preferences.setTnsNames(tnsPathField.getText());
	}

	public OracleOptionsPanel()
	{
		// The components are created before buildUi because it configures them directly.
		tnsLabel = new JLabel();
		tnsPathField = new JTextField();
		browseButton = new JButton();
		try
		{
			buildUi();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
