/*
 * A modal dialog that builds a CREATE TABLE statement from a table definition panel, shows it in a
 * disabled text area and, on OK, runs it through the DatabaseInfo's database. setDatabaseInfo must
 * be called before show: it stores the DatabaseInfo that updateSql reads and hooks the panel's
 * data set and table-name field, so each edit regenerates the SQL and sets OK from isSemiValid.
 * Choosing to edit the SQL by hand enables the text area and disables the panel. isOK reports
 * whether execution succeeded, and getTableName parses the name back out of the final SQL text.
 */
package com.borland.jdbcx.dialogs;

import com.borland.dbswing.ButtonStrip;
import com.borland.dbswing.DBExceptionHandler;
import com.borland.dbswing.DBUtilities;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.EditAdapter;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;
import com.borland.jdbcx.common.DefaultDialog;
import com.borland.jdbcx.common.Help;
import com.borland.jdbcx.common.TableDefinitionPanel;
import com.borland.jdbcx.metadata.DatabaseInfo;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class CreateTableDialog extends DefaultDialog implements NavigationListener, DocumentListener
{
	private JButton editSqlButton;
	/**
	 * Kept as a field so processWindowEvent can remove the same adapter instance that
	 * setDatabaseInfo added.
	 */
	private EditAdapter editAdapter;
	/**
	 * Set only by setDatabaseInfo; closing a dialog that never received a DatabaseInfo skips the
	 * listener removal in processWindowEvent.
	 */
	private boolean listenersAttached;
	/**
	 * Becomes true only after executeStatement returns without an exception; isOK returns it.
	 */
	private boolean executed;
	private GridBagLayout detailLayout;
	private JTextArea sqlText;
	private JScrollPane sqlScrollPane;
	private JLabel sqlLabel;
	private JButton okButton;
	private JButton cancelButton;
	private JButton helpButton;
	private BorderLayout contentLayout;
	private JPanel detailPanel;
	private BorderLayout borderLayout;
	private TableDefinitionPanel tableDefinitionPanel;
	private DatabaseInfo databaseInfo;
	private JSplitPane splitPane;
	private ButtonStrip buttonStrip;
	private JPanel contentPanel = new JPanel();
	private void onEditSql(ActionEvent e)
	{
		// On Yes, the text area becomes editable and the definition panel is disabled, so the
		// typed text is what onExecute runs; OK is enabled even if the panel was not semi-valid.
		int choice = JOptionPane.showConfirmDialog(this, DBUtilities.getWrappedText(Res.resourceString43), Res.resourceString44, JOptionPane.YES_NO_OPTION);
		if (choice == JOptionPane.YES_OPTION)
		{
			sqlText.setEnabled(true);
			tableDefinitionPanel.enableComponents(false);
			okButton.setEnabled(true);
		}
	}

	private void onHelp(ActionEvent e)
	{
		Help.invoke(this, 11);
	}

	private void onCancel(ActionEvent e)
	{
		dispose();
	}

	private void onExecute(ActionEvent e)
	{
		// Runs whatever the text area holds, generated or hand-edited; on failure the handler
		// reports the error and the dialog stays open with executed still false.
		String sqlCode = sqlText.getText();
		try
		{
			databaseInfo.getDatabase().executeStatement(sqlCode);
		}
		catch (Exception ex)
		{
			DBExceptionHandler.handleException(null, this, ex, true);
			return;
		}
		executed = true;
		dispose();
	}

	private void initComponents() throws Exception
	{
		// The layouts, panels and split pane used here are all created in the constructor before
		// this runs; the three strip buttons are created here.
		contentPanel.setLayout(contentLayout);
		tableDefinitionPanel.enableLocale(false);
		tableDefinitionPanel.setEditableDataTypes(true);
		tableDefinitionPanel.enableResolvable(false);
		okButton = buttonStrip.createOkButton(true);
		cancelButton = buttonStrip.createCancelButton(true);
		helpButton = buttonStrip.createHelpButton(true);
		helpButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				onHelp(e);
			}
		});
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				onCancel(e);
			}
		});
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				onExecute(e);
			}
		});
		detailPanel.setLayout(detailLayout);
		splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
		splitPane.setPreferredSize(new Dimension(700, 350));
		sqlLabel.setText(Res.resourceString39);
		sqlText.setLineWrap(true);
		sqlText.setWrapStyleWord(true);
		// Stays disabled until the user confirms the Edit SQL prompt in onEditSql.
		sqlText.setEnabled(false);
		editSqlButton.setText(Res.resourceString41);
		editSqlButton.setMnemonic(Res.resourceString42.charAt(0));
		editSqlButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				onEditSql(e);
			}
		});
		getContentPane().add(contentPanel);
		contentPanel.add(splitPane, BorderLayout.CENTER);
		contentPanel.add(buttonStrip, BorderLayout.SOUTH);
		// Label in row 0, scroll pane in row 1 taking all spare space, and the Edit SQL button to
		// its right in column 1.
		detailPanel.add(sqlLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 0), 0, 0));
		detailPanel.add(sqlScrollPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 4, 4, 0), 0, 0));
		detailPanel.add(editSqlButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 4, 0, 4), 0, 0));
		sqlScrollPane.getViewport().add(sqlText, null);
		splitPane.setTopComponent(tableDefinitionPanel);
		splitPane.setBottomComponent(detailPanel);
		setDefaultButton(okButton);
		setCancelButton(cancelButton);
		setHelpButton(helpButton);
	}

	/**
	 * Case-insensitively matches "create table", then takes the text up to the next space.
	 * Example: "create table \"My Tab\" (id int)" leaves "\"My Tab\" (id int)", the quote-space
	 * search gives 7, plus one is 8, substring is "\"My Tab\"" and the quotes are stripped to My
	 * Tab. Returns "" when the prefix does not match or no ending space is found, since -1 + 1
	 * gives 0.
	 */
	public String getTableName()
	{
		String tableName = "";
		String sql = sqlText.getText().trim();
		if (sql.toLowerCase().startsWith("create "))
		{
			// substring(6) drops "create" and trim removes the space, which is why the next check
			// can require "table " at the start.
			String subsql = sql.substring(6).trim();
			if (subsql.toLowerCase().startsWith("table "))
			{
				subsql = subsql.substring(5).trim();
				if (subsql.length() > 0)
				{
					// A quoted name ends at the quote followed by a space, so it may hold spaces.
					int sp = subsql.charAt(0) == '"' ? subsql.indexOf("\" ", 1) + 1 : subsql.indexOf(' ');
					if (sp > 0)
					{
						tableName = subsql.substring(0, sp);
						// tableName is never empty here, since the space index is at least 1. Quotes
						// are stripped only when they sit at both ends.
						if (tableName.charAt(0) == '"' && tableName.charAt(tableName.length() - 1) == '"')
						{
							// "table name" -- with quotes
							tableName = tableName.substring(1, tableName.length() - 1);
						}
					}
				}
			}
		}
		return tableName;
	}

	/**
	 * Navigation, and every document change to the table-name field, all regenerate the SQL.
	 */
	public void navigated(NavigationEvent e)
	{
		updateSql();
	}

	public void changedUpdate(DocumentEvent e)
	{
		updateSql();
	}

	public void removeUpdate(DocumentEvent e)
	{
		updateSql();
	}

	public void insertUpdate(DocumentEvent e)
	{
		updateSql();
	}

	private void updateSql()
	{
		// Rebuilds the whole statement from the name field and column descriptions, replacing any
		// hand-edited text; databaseInfo is dereferenced, so setDatabaseInfo must come first.
		sqlText.setText(databaseInfo.getSQL(tableDefinitionPanel.getTableTextField().getText(), tableDefinitionPanel.getColumnDescs()));
		okButton.setEnabled(tableDefinitionPanel.isSemiValid());
	}

	public void setDatabaseInfo(DatabaseInfo db)
	{
		databaseInfo = db;
		// Column types and constraints come from the database info, so the panel offers only what
		// this database reports.
		tableDefinitionPanel.setColumnsAndConstraints(db.getColumnTypes(), db.getColumnConstraints());
		try
		{
			// Each data-set edit (update, insert, delete, add) regenerates the SQL and OK state.
			editAdapter = new EditAdapter()
			{
				public void updated(DataSet source)
				{
					updateSql();
				}
				public void inserted(DataSet source)
				{
					updateSql();
				}
				public void deleted(DataSet source)
				{
					updateSql();
				}
				public void added(DataSet source)
				{
					updateSql();
				}
			};
			tableDefinitionPanel.getTableDataSet().addEditListener(editAdapter);
			tableDefinitionPanel.getTableDataSet().addNavigationListener(this);
		}
		catch (Exception e)
		{
		}
		// Attached outside the try, so the name field is still hooked even if adding the data-set
		// listeners throws.
		tableDefinitionPanel.getTableTextField().getDocument().addDocumentListener(this);
		listenersAttached = true;
	}

	public boolean isOK()
	{
		return executed;
	}

	protected void processWindowEvent(WindowEvent e)
	{
		// Reached only because the constructor enabled window events; detaches the document
		// listener and edit adapter when the window is closed.
		if (e.getID() == WindowEvent.WINDOW_CLOSING && listenersAttached)
		{
			tableDefinitionPanel.getTableTextField().getDocument().removeDocumentListener(this);
			tableDefinitionPanel.getTableDataSet().removeEditListener(editAdapter);
		}
		super.processWindowEvent(e);
	}

	public void show()
	{
		// pack in the constructor has already sized the pane, which the proportional setter needs;
		// the panel gets 65% of the height.
		splitPane.setDividerLocation(0.65d);
		// Generates the SQL for the initial panel state before the modal show blocks.
		updateSql();
		super.show();
	}

	public CreateTableDialog(Frame owner)
	{
		super(owner, Res.resourceString38, true);
        // All of these components must exist before initComponents, which configures and lays them
        // out.
        buttonStrip = new ButtonStrip();
        splitPane = new JSplitPane();
        tableDefinitionPanel = new TableDefinitionPanel();
        borderLayout = new BorderLayout();
        detailPanel = new JPanel();
        contentLayout = new BorderLayout();
        sqlLabel = new JLabel();
        sqlScrollPane = new JScrollPane();
        sqlText = new JTextArea();
        detailLayout = new GridBagLayout();
        executed = false;
        listenersAttached = false;
        editSqlButton = new JButton();
		// Required for processWindowEvent to receive WINDOW_CLOSING.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try
		{
			initComponents();
			pack();
		}
		catch (Exception ex)
		{
			// Errors from building the layout are printed and the dialog is still constructed.
			ex.printStackTrace();
		}
	}
}
