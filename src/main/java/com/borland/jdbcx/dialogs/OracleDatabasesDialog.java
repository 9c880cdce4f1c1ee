/*
 * Shows a modal picker that builds a JDBC connection URL, either a thin URL from host, port and
 * SID fields or an OCI URL naming one entry from the names returned by ReadTnsNames. The outer
 * class is the UrlBuilder entry point. setOwner supplies a component whose enclosing dialog or
 * frame becomes the picker's parent. show() builds the nested OracleToolDialog, blocks on it, then
 * copies its OK flag and URL. Inside the dialog, document listeners on the three thin fields keep
 * the read-only URL field current, and the OK handler assembles the final string.
 */
package com.borland.jdbcx.dialogs;

import com.borland.dbswing.DBUtilities;
import com.borland.jdbcx.common.DefaultDialog;
import com.borland.jdbcx.common.Help;
import com.borland.jdbcx.common.ReadTnsNames;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class OracleDatabasesDialog implements UrlBuilder
{
	/**
	 * Modal dialog that owns every widget; its results are read through isOK and getURL only after
	 * it has been disposed.
	 */
	private static class OracleToolDialog
		 extends DefaultDialog
		 implements DocumentListener
	{
		private JPanel rootPanel = new JPanel();
		private JScrollPane listScroll = new JScrollPane();
		private JPanel buttonPanel = new JPanel();
		private JButton okButton = new JButton();
		private JButton cancelButton = new JButton();
		private JButton helpButton = new JButton();
		private GridBagLayout rootLayout = new GridBagLayout();
		private GridBagLayout buttonLayout = new GridBagLayout();
		private GridBagLayout mainLayout = new GridBagLayout();
		private JRadioButton thinRadio = new JRadioButton();
		private JTextField urlField = new JTextField();
		private JRadioButton ociRadio = new JRadioButton();
		private GridBagLayout ociLayout = new GridBagLayout();
		private GridBagLayout thinLayout = new GridBagLayout();
		private JLabel urlLabel = new JLabel();
		private JLabel hostLabel = new JLabel();
		private JTextField hostField = new JTextField();
		private JLabel portLabel = new JLabel();
		private JTextField portField = new JTextField();
		private JTextField sidField = new JTextField();
		private JPanel thinPanel = new JPanel();
		private JPanel ociPanel = new JPanel();
		private TitledBorder thinBorder;
		private TitledBorder ociBorder;
		private JRadioButton oci8Radio = new JRadioButton();
		private JRadioButton oci7Radio = new JRadioButton();
		private JLabel sidLabel = new JLabel();
		private JList tnsList;

		/**
		 * Entry names shown in the OCI list; initialize sets them before buildUi reads them.
		 */
		private String[] databaseNames;
		/**
		 * Stays null, and ok stays false, unless OK produced a URL.
		 */
		private String url = null;
		private boolean ok = false;
		private GridLayout gridLayout = new GridLayout();

		private JPanel mainPanel = new JPanel();

		/**
		 * Fixed start of every thin URL; refreshUrl appends host:port:sid to it.
		 */
		private static String urlPrefix = "jdbc:oracle:thin:@";

		/**
		 * Each of the three document callbacks rebuilds the thin URL, so typing, deleting or an
		 * attribute change in the host, port or SID field shows up at once.
		 */
		public void insertUpdate(DocumentEvent e)
		{
			refreshUrl();
		}

		public void removeUpdate(DocumentEvent e)
		{
			refreshUrl();
		}

		public void changedUpdate(DocumentEvent e)
		{
			refreshUrl();
		}

		private void refreshUrl()
		{
			String url = urlPrefix + hostField.getText() + ":" +
						 portField.getText() + ":" +
						 sidField.getText();
			urlField.setText(url);
		}

		/**
		 * Switches the thin inputs and the OCI version choice and entry list in opposite
		 * directions, so only the chosen mode's controls can be edited. The URL field is left
		 * alone and stays disabled from buildUi. tnsList must already exist when this runs.
		 */
		private void setThinFieldsEnabled(boolean enable)
		{
			hostField.setEnabled(enable);
			portField.setEnabled(enable);
			sidField.setEnabled(enable);
			oci7Radio.setEnabled(! enable);
			oci8Radio.setEnabled(! enable);
			tnsList.setEnabled(! enable);
		}

		private void onOciSelected(ActionEvent event)
		{
			setThinFieldsEnabled(false);
		}

		private void onThinSelected(ActionEvent event)
		{
			setThinFieldsEnabled(true);
		}

		private void onHelp(ActionEvent event)
		{
			Help.invoke(this, 5);
		}

		private void onCancel(ActionEvent event)
		{
			dispose();
		}

		private void onOk(ActionEvent event)
		{
			if (ociRadio.isSelected() && tnsList.getSelectedIndex() != -1)
			{
				url = ":@" + (String)tnsList.getSelectedValue();
				if (oci7Radio.isSelected())
					url = "oci7" + url;
				else
					url = "oci8" + url;

				url = "jdbc:oracle:" + url;
				ok = true;
			}
			else if (thinRadio.isSelected())
			{
				url = urlField.getText();
				ok = true;
			}
			// Disposing ends the modal wait, so the outer show() returns and reads the result.
			dispose();
		}

		/**
		 * Runs once, after databaseNames is set; initialize calls it from both constructors.
		 */
		void buildUi() throws Exception
		{
			int i;
			// Copies the names into a Vector for the JList constructor; databaseNames must be
			// non-null because its length bounds the loop.
			Vector v = new Vector();
			for (i = 0; i < databaseNames.length; i++)
			{
				v.addElement(databaseNames[i]);
			}

			tnsList = new JList(v);
			// The first entry is preselected so OK in OCI mode has a target. An empty list
			// disables the OCI choice, leaving thin as the only mode.
			if (v.size() > 0)
				tnsList.setSelectedIndex(0);
			else
				ociRadio.setEnabled(false);

			ociBorder = new TitledBorder(Res.ociBorderTitle);
			thinBorder = new TitledBorder(Res.thinBorderTitle);
			rootPanel.setLayout(rootLayout);

			buttonPanel.setLayout(buttonLayout);

			okButton.setText(Res.okButtonText);
			cancelButton.setText(Res.cancelButtonText);
			cancelButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					onCancel(e);
				}
			});
			// Runs after the cancel text is set, so OK copies a preferred size that already fits
			// that label and both buttons get equal width.
			okButton.setPreferredSize(cancelButton.getPreferredSize());
			okButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					onOk(e);
				}
			});

			helpButton.setText(Res.helpButtonText);
			oci7Radio.setText("OCI7");
			oci8Radio.setText("OCI8");
			mainPanel.setLayout(mainLayout);
			helpButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					onHelp(e);
				}
			});

			getContentPane().add(rootPanel);

			rootPanel.add(mainPanel, 		new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
			rootPanel.add(buttonPanel,		new GridBagConstraints(0, 5, 3, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));
			buttonPanel.add(okButton, 		new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
			buttonPanel.add(cancelButton, 	new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
			buttonPanel.add(helpButton, 	new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));

			ButtonGroup ociGroup = new ButtonGroup();
			ociGroup.add(oci7Radio);
			ociGroup.add(oci8Radio);

			// The thin and OCI radios share this group, so selecting one clears the other.
			ButtonGroup connectionGroup = new ButtonGroup();

			sidLabel.setText("SID:");
			portLabel.setText(Res.portLabelText);
			hostLabel.setText(Res.hostLabelText);
			urlLabel.setText(Res.urlLabelText);
			thinPanel.setBorder(thinBorder);
			thinPanel.setLayout(thinLayout);
			ociRadio.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					onOciSelected(e);
				}
			});
			thinRadio.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					onThinSelected(e);
				}
			});
			ociPanel.setBorder(ociBorder);
			ociPanel.setLayout(ociLayout);

			connectionGroup.add(thinRadio);
			connectionGroup.add(ociRadio);

			ociRadio.setText("OCI");
			thinRadio.setText("Thin");
			// The URL field is display-only; refreshUrl fills it and the user does not type into
			// it.
			urlField.setEnabled(false);
			hostField.setText(Res.defaultHost);
			portField.setText("1521");
			sidField.setText("ORCL");
			// Called directly because the document listeners are attached only later, so these
			// default texts would not otherwise reach the URL field.
			refreshUrl();

			mainPanel.add(thinRadio,		 			new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
			mainPanel.add(thinPanel,		 			new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 5), 0, 0));
			thinPanel.add(urlField,		 				new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
			thinPanel.add(urlLabel,		 				new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
			thinPanel.add(hostLabel,		 			new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
			thinPanel.add(hostField,		 			new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
			thinPanel.add(portLabel,		 			new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
			thinPanel.add(portField,		 			new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
			thinPanel.add(sidLabel,		 				new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
			thinPanel.add(sidField,		 				new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
			mainPanel.add(ociRadio,		 				new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
			mainPanel.add(ociPanel,			 			new GridBagConstraints(1, 4, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 0, 0));
			ociPanel.add(oci7Radio,		 				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			ociPanel.add(oci8Radio, 					new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
			ociPanel.add(listScroll, 			new GridBagConstraints(0, 2, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

			// Defaults are OCI8 within the OCI choice and thin as the connection type.
			oci8Radio.setSelected(true);
			// setSelected fires no action event, so onThinSelected does not run here; the later
			// setThinFieldsEnabled(true) call applies the matching enabled state instead.
			thinRadio.setSelected(true);

			// Attached after the defaults are in place; from here on, every edit in these fields
			// triggers refreshUrl.
			hostField.getDocument().addDocumentListener(this);
			sidField.getDocument().addDocumentListener(this);
			portField.getDocument().addDocumentListener(this);

			setThinFieldsEnabled(true);

			listScroll.getViewport().add(tnsList);
			// A 1x1 minimum size lets the layout shrink the list area when the dialog is small.
			listScroll.setMinimumSize(new Dimension(1, 1));
			mainPanel.setBorder(BorderFactory.createTitledBorder(Res.connectionGroupTitle));

			// Make this the default button
			setDefaultButton(okButton);
		}

		/**
		 * True only after OK produced a URL.
		 */
		public boolean isOK()
		{
			return ok;
		}

		public String getURL()
		{
			return url;
		}

		/**
		 * Exceptions from building or packing are printed and swallowed, so the dialog is still
		 * constructed but may be incomplete.
		 */
		void initialize(String[] databaseNames)
		{
			this.databaseNames = databaseNames;

			try
			{
				buildUi();
				pack();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		public OracleToolDialog(Frame owner, String title, String[] databaseNames)
		{
			// The true argument makes the dialog modal, and the outer show() relies on that to
			// block until the user closes it.
			super(owner, title, true);
			initialize(databaseNames);
		}

		public OracleToolDialog(Dialog owner, String title, String[] databaseNames)
		{
			super(owner, title, true);
			initialize(databaseNames);
		}
	}

	/**
	 * Last URL chosen or set. The constructor makes it an empty string, and show() resets it to
	 * empty when the user cancels the picker.
	 */
	private String url;
	private boolean ok = false;

	private OracleToolDialog dialog;
	private Component owner;

	/**
	 * Always reports true, with no check.
	 */
	public boolean isAvailable()
	{
		return true;
	}

	/**
	 * ok first serves as a "parent window found" flag. A containing dialog is preferred, then a
	 * frame. With neither, no picker is shown, ok ends false and url keeps its previous value.
	 * Otherwise the modal show blocks, and on return ok and url come from the picker, with url set
	 * to "" when the user did not confirm.
	 */
	public void show()
	{
		ok = true;
		// The names are read again on every call, so the list reflects the source as it is when
		// the picker opens.
		String[] databaseNames = ReadTnsNames.getOracleDatabases();

		Dialog d = DBUtilities.getDialog(owner);
		if (d != null)
		{
			dialog = new OracleToolDialog(d, Res.dialogTitle, databaseNames);
			dialog.setLocationRelativeTo(d);
		}
		else
		{
			Frame f = DBUtilities.getFrame(owner);
			if (f != null)
			{
				dialog = new OracleToolDialog(f, Res.dialogTitle, databaseNames);
				dialog.setLocationRelativeTo(f);
			}
			else
				ok = false;
		}

		if (ok)
		{
			dialog.show();
			ok = dialog.isOK();
			url = (ok ? dialog.getURL() : "");
		}
	}

	public boolean isOK()
	{
		return ok;
	}

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	/**
	 * Must be called before show(); the component is used only to find the window that parents the
	 * picker.
	 */
	public void setOwner(Component owner)
	{
		this.owner = owner;
	}

	public OracleDatabasesDialog()
	{
		this.url = "";
	}
}
