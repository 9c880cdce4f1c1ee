/*
 * Provides a vertical split pane whose top half edits SQL and whose bottom half shows a navigation
 * toolbar and a result table. Execute records the text in a history list shared by all instances,
 * splits it into statements with StatementTokenizer, and runs them in one transaction with
 * autocommit turned off; only the last statement's result is shown. Previous and Next walk that
 * shared history, and Load replaces the text with a file's contents. A Database must come through
 * activate or setDatabase before executing, and setDatabase enables the controls only when that
 * database is open.
 */
package com.borland.jdbcx.sqlpanel;

import com.borland.datastore.sql.QueryError;
import com.borland.dbswing.DBExceptionHandler;
import com.borland.dbswing.JdbNavToolBar;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.sql.dataset.ConnectionUpdateAdapter;
import com.borland.dx.sql.dataset.ConnectionUpdateEvent;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.util.StatementTokenizer;
import com.borland.jb.util.ChainedException;
import com.borland.jb.util.ExceptionChain;
import com.borland.jdbcx.common.Preferences;
import com.borland.jdbcx.dbviewers.Viewer;
import com.borland.jdbcx.metadata.GetDatabase;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileFilter;

/**
 * SQL panel used to enter/execute single or multiple statements against the database.<BR>
 * The resultset of the last executed statement in the series is displayed in the table.
 */
public class SqlBean extends JSplitPane implements Viewer
{
	/// member variables
	private JPanel mainPanel = new JPanel(new GridBagLayout());
	private JScrollPane sqlScrollPane;
	private JdbTable resultTable = new JdbTable();
	private TableScrollPane resultScrollPane = new TableScrollPane();
	private JPanel resultPanel = new JPanel(new GridBagLayout());
	private Database database = null;
	private ConnectionUpdateAdapter connectionListener = null;
	private JButton executeButton = new JButton();
	private JButton previousButton = new JButton();
	private JButton nextButton = new JButton();
	private JdbNavToolBar navToolBar = new JdbNavToolBar();
	private JPanel buttonPanel = new JPanel(new GridBagLayout());
	private JPanel editPanel = new JPanel(new GridBagLayout());
	private JTextField queryField = new JTextField();
	private JLabel sqlLabel = new JLabel();
	private JButton loadButton = new JButton();
	private JTextArea sqlArea =  new JTextArea();

	/// history
	private int historyIndex = -1;
	/**
	 * Static, so every SqlBean sees the same queries; each instance keeps its own historyIndex
	 * into it, with -1 meaning no entries.
	 */
	static private Vector history = new Vector();
	/**
	 * Shared across instances so the chooser reopens where the last file was picked.
	 */
	private static String lastFilePath = "";

	/// constructors
	public SqlBean()
	{
		super(JSplitPane.VERTICAL_SPLIT);
		try
		{
			// A failure here, such as an empty mnemonic string making charAt(0) throw, is only
			// printed, leaving the panel partly built.
			buildUi();
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}

	/// action methods
	private void openSqlFile(ActionEvent e)
	{
		JFileChooser chooser = new JFileChooser();

		// Starts in the last file's directory and preselects that file only if it still exists.
		if(lastFilePath.length()>0)
		{
			File selectedFile = new File(lastFilePath);
			if(selectedFile.getParent()!=null)
			{
				chooser.setCurrentDirectory(new File(selectedFile.getParent()));
			}
			if(selectedFile.exists())
			{
				chooser.setSelectedFile(selectedFile);
			}
		}
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		FileFilter filter = new SqlAndDirectoriesFileFilter();
		chooser.addChoosableFileFilter(filter);
		chooser.setFileFilter(filter);
		int status = chooser.showOpenDialog(this);
		if (status == JFileChooser.APPROVE_OPTION)
		{
			lastFilePath = chooser.getSelectedFile().toString();
			// The reader opens before the area is cleared, so a file that cannot be opened leaves
			// the current text intact; try-with-resources closes it on every path.
			try(FileReader fileIn = new FileReader(lastFilePath))
			{
				sqlArea.setText("");
				// Reads in 1024-character chunks while the reader reports more input, appending
				// each chunk's actual count.
				char[] charArr = new char[1024];
				while(fileIn.ready())
				{
					int numChars = fileIn.read(charArr);
					sqlArea.append(new String(charArr,0,numChars));
				}
			}
			catch(Exception ex)
			{
				JOptionPane.showMessageDialog(this,ex.toString(), Res.alertTitle, JOptionPane.ERROR_MESSAGE);
			}
		}
	}


	private void executeText(ActionEvent e)
	{
		String query = sqlArea.getText();
		// Empty text does nothing; otherwise the query enters history before running, so failing
		// queries are recorded too.
		if(query.length()>0)
		{
			addToHistory(query);
			StatementTokenizer tokenizer;
			tokenizer = new StatementTokenizer();
			tokenizer.setSQLString(query);
			tokenizer.setDatabase(database);
			executeStatements(tokenizer);
		}
	}

	/// private methods
	private boolean executeStatements(StatementTokenizer tokenizer)
	{
		// Wrap multiple statements in a single transaction and commit/rollback depending on status
		// Also save autocommit state and restore to it later.
		boolean autoCommit = database.getAutoCommit();
		// Result is true only when every statement ran and the commit succeeded.
		boolean allOk = true;
		boolean executed = false;
		try
		{
			database.setAutoCommit(false);
			String currentToken = tokenizer.nextToken();
			while(currentToken != null)
			{
				// Reading one token ahead tells whether the current one is last: with three
				// statements the first two run with showResult false and only the third with true.
				String nextToken = tokenizer.nextToken();
				boolean lastStatement = false;
				if(nextToken==null)
				{
					lastStatement = true;
				}
				if(!executeStatement(currentToken, lastStatement))
				{
					allOk = false;
					// The first failing statement stops the loop, and the work done so far is
					// rolled back below.
					break;
				}
				currentToken = nextToken;
			}
			executed = true;
		}
		catch(Exception ex)
		{
			allOk=false;
			JOptionPane.showMessageDialog(this,ex.toString(), Res.alertTitle, JOptionPane.ERROR_MESSAGE);
		}
		finally
		{
			// An exception leaves executed false; the statements run before it are rolled back too.
			if(executed || !allOk)
			{
				try
				{
					if(!allOk)
					{
						database.rollback();
					}
					else
					{
						database.commit();
					}
				}
				catch(Exception e)
				{
					allOk = false;
					JOptionPane.showMessageDialog(this,e.toString(), Res.alertTitle, JOptionPane.ERROR_MESSAGE);
				}
			}
		}
		// Restores the autocommit mode captured before the transaction began.
		database.setAutoCommit(autoCommit);
		return(allOk && executed);
	}

	void updateButtonStates()
	{
		// Previous is enabled only when there is an earlier entry; Next is never disabled here.
		previousButton.setEnabled(historyIndex > 0 ? true : false);
	}

	private void addToHistory(String query)
	{
		// Exact string duplicates are not re-added and leave historyIndex where it is.
		boolean found = false;
		for(int counter = 0; counter < history.size(); counter++)
		{
			if(query.equals(history.elementAt(counter)))
			{
				found = true;
				break;
			}
		}
		if(!found)
		{
			history.addElement(query);
			// Points at the new last entry, so Previous steps back from it.
			historyIndex = history.size() - 1;
			updateButtonStates();
		}
	}

	private void showNextHistory(ActionEvent e)
	{
		// The index may reach history.size(), one past the last entry, which clears the area: with
		// three entries and index 2, Next moves to 3 and empties the text; further presses stay at
		// 3.
		if(historyIndex < history.size())
		{
			historyIndex++;
		}
		if(historyIndex < history.size())
		{
			sqlArea.setText((String)history.elementAt(historyIndex));
		}
		else
		{
			sqlArea.setText("");
		}
		updateButtonStates();
	}

	private void showPreviousHistory(ActionEvent e)
	{
		// Stops at entry 0; from the cleared position at size(), this returns to the last entry.
		if(historyIndex > 0)
		{
			historyIndex--;
			sqlArea.setText((String)history.elementAt(historyIndex));
			updateButtonStates();
		}
	}

	void showError(Exception ex)
	{
		QueryError queryError = null;
		if(ex instanceof ChainedException)
		{
			// Walks the exception chain for the first QueryError, descending into any nested
			// ChainedException's chain instead of moving to the next link.
			ExceptionChain chain = ((ChainedException)ex).getExceptionChain();
			while(chain!=null)
			{
				Throwable exception = chain.getException();
				if(exception instanceof QueryError)
				{
					queryError = (QueryError) exception;
					break;
				}
				else if(exception instanceof ChainedException)
				{
					chain = ((ChainedException)exception).getExceptionChain();
				}
				else
				{
					chain = chain.getNext();
				}
			}
			if(queryError!=null)
			{
				int lineNum = queryError.getLineNumber()-1;
				int colNum = queryError.getColumnNumber()-1;
				if(lineNum == 0 && colNum>=0)
				{
					sqlArea.setSelectionStart(colNum);
					sqlArea.setSelectionEnd(colNum + 1);
				}
			}
		}
		// Focus returns to the editor whether or not a position was found.
		sqlArea.requestFocus();
	}

	boolean executeStatement(String statement, boolean showResult)
	{
		boolean allOk = true;
		// Hidden first so a failure leaves no stale result on screen.
		resultTable.setVisible(false);
		// Only the last statement, when it starts with "select " (any case, after trimming), goes
		// through QueryDataSet; other statements, including earlier selects, take the JDBC path
		// below with their results unused.
		if(statement.trim().toLowerCase().startsWith("select ") && showResult)
		{
			/// execute as query
			QueryDataSet queryDataSet = new QueryDataSet();
			database.setUseTransactions(Preferences.getUseTransactions());
			try
			{
				// Uses 31 when the live-query preference is on and 0 otherwise.
				queryDataSet.setMetaDataUpdate(
				(Preferences.getLiveQuery() ? 31 :
				0));
				queryDataSet.setQuery(
				new QueryDescriptor(
				database,
				statement,
				null,
				true,
				Preferences.getLoadOption()
				));
				queryDataSet.executeQuery();
				resultTable.setVisible(true);
				resultTable.setDataSet(queryDataSet);
				navToolBar.setDataSet(queryDataSet);
			}
			catch (Exception ex)
			{
				// Sets allowExit to false on the shared handler before passing it the exception,
				// then tries to highlight the error position.
				DBExceptionHandler.getInstance().setAllowExit(false);
				DBExceptionHandler.handleException(null, this, ex, true);
				allOk = false;
				showError(ex);
			}
		}
		else
		{
			/// execute as a non select statement
			try(Statement stmt = database.getJdbcConnection().createStatement())
			{
				boolean hasResultSet = stmt.execute(statement);
				int updateCount = -1;
				if(!hasResultSet)
				{
					updateCount = stmt.getUpdateCount();
					if(showResult)
					{
						resultTable.setVisible(false);
					}
				}
				else
				{
					if(showResult)
					{
						StorageDataSet ds;
						// Copied into a read-only StorageDataSet while the statement is still
						// open, since closing a JDBC Statement closes its ResultSet.
						ds = database.resultSetToDataSet(stmt.getResultSet());
						ds.setReadOnly(true);
						resultTable.setVisible(true);
						resultTable.setDataSet(ds);
						navToolBar.setDataSet(ds);
					}
				}
			}
			catch (Exception ex)
			{
				DBExceptionHandler.getInstance().setAllowExit(false);
				DBExceptionHandler.handleException(null, this, ex, true);
				allOk = false;
				showError(ex);
			}
		}
		return(allOk);
	}

	private void buildUi() throws Exception
	{
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
		JPanel dummyPanel = new JPanel();
		GridBagConstraints gridBagConstraints34 = new GridBagConstraints();

		sqlScrollPane = new JScrollPane();

		// top component attach
		this.setTopComponent(mainPanel);

		// bottom component attach
		this.setBottomComponent(resultPanel);

		/// execute button
		executeButton.setText(Res.executeButtonText);
		// charAt(0) requires each mnemonic resource to be non-empty.
		executeButton.setMnemonic(Res.executeMnemonic.charAt(0));

		/// previous button
		previousButton.setMnemonic(Res.previousMnemonic.charAt(0));
		previousButton.setText(Res.previousButtonText);

		/// next button
		nextButton.setMnemonic(Res.nextMnemonic.charAt(0));
		nextButton.setText(Res.nextButtonText);

		/// history
		historyIndex = history.size()-1;
		if(historyIndex>=0)
		{
			sqlArea.setText(history.elementAt(historyIndex).toString());
		}

		/// label
		sqlLabel.setText(Res.sqlLabelText);
		sqlLabel.setDisplayedMnemonic(Res.sqlLabelMnemonic.charAt(0));
		sqlLabel.setLabelFor(sqlArea);

		/// load
		loadButton.setText(Res.loadButtonText);
		loadButton.setMnemonic(Res.loadMnemonic.charAt(0));
		loadButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					openSqlFile(e);
				}
			});

		/// main panel
		gridBagConstraints33.gridx = 0;
		gridBagConstraints33.gridy = 0;
		gridBagConstraints33.gridwidth = 1;
		gridBagConstraints33.gridheight = 1;
		gridBagConstraints33.weightx = 1;
		gridBagConstraints33.weighty = 1;
		gridBagConstraints33.anchor = GridBagConstraints.CENTER;
		gridBagConstraints33.fill = GridBagConstraints.BOTH;
		mainPanel.add(editPanel, gridBagConstraints33);

		/// sql scroll pane/area
		sqlScrollPane.getViewport().add(sqlArea,  null);

		/// edit panel
		editPanel.setBorder(new EmptyBorder(6,6,6,6));
		gridBagConstraints34.gridx = 0;
		gridBagConstraints34.gridy = 0;
		gridBagConstraints34.gridwidth = 1;
		gridBagConstraints34.gridheight = 1;
		gridBagConstraints34.weightx = 1;
		gridBagConstraints34.weighty = 0;
		gridBagConstraints34.anchor = GridBagConstraints.CENTER;
		gridBagConstraints34.insets = new Insets(0,0,0,0);
		gridBagConstraints34.fill = GridBagConstraints.HORIZONTAL;
		editPanel.add(sqlLabel, gridBagConstraints34);
		gridBagConstraints6.gridx = 0;
		gridBagConstraints6.gridy = 1;
		gridBagConstraints6.gridwidth = 1;
		gridBagConstraints6.gridheight = 1;
		gridBagConstraints6.weightx = 1;
		gridBagConstraints6.weighty = 1;
		gridBagConstraints6.anchor = GridBagConstraints.CENTER;
		gridBagConstraints6.insets = new Insets(1,0,0,0);
		gridBagConstraints6.fill = GridBagConstraints.BOTH;
		editPanel.add(sqlScrollPane,  gridBagConstraints6);
		gridBagConstraints7.gridx = 1;
		gridBagConstraints7.gridy = 1;
		gridBagConstraints7.gridwidth = 1;
		gridBagConstraints7.gridheight = 1;
		gridBagConstraints7.weightx = 0;
		gridBagConstraints7.weighty = 0;
		gridBagConstraints7.anchor = GridBagConstraints.CENTER;
		gridBagConstraints7.insets = new Insets(1,6,0,0);
		gridBagConstraints7.fill = GridBagConstraints.VERTICAL;
		editPanel.add(buttonPanel, gridBagConstraints7);

		/// result panel
		navToolBar.setFloatable(false);
		gridBagConstraints8.gridx = 0;
		gridBagConstraints8.gridy = 0;
		gridBagConstraints8.gridwidth = 1;
		gridBagConstraints8.gridheight = 1;
		gridBagConstraints8.weightx = 0;
		gridBagConstraints8.weighty = 0;
		gridBagConstraints8.anchor = GridBagConstraints.CENTER;
		gridBagConstraints8.insets = new Insets(6,0,0,0);
		gridBagConstraints8.fill = GridBagConstraints.NONE;
		resultPanel.add(navToolBar, gridBagConstraints8);
		gridBagConstraints29.gridx = 0;
		gridBagConstraints29.gridy = 1;
		gridBagConstraints29.gridwidth = 1;
		gridBagConstraints29.gridheight = 1;
		gridBagConstraints29.weightx = 1;
		gridBagConstraints29.weighty = 1;
		gridBagConstraints29.anchor = GridBagConstraints.CENTER;
		gridBagConstraints29.insets = new Insets(6,6,6,6);
		gridBagConstraints29.fill = GridBagConstraints.BOTH;
		resultPanel.add(resultScrollPane, gridBagConstraints29);
		resultScrollPane.getViewport().add(resultTable);

		/// button panel
		gridBagConstraints30.gridx = 0;
		gridBagConstraints30.gridy = 0;
		gridBagConstraints30.gridwidth = 1;
		gridBagConstraints30.gridheight = 1;
		gridBagConstraints30.anchor = GridBagConstraints.CENTER;
		gridBagConstraints30.insets = new Insets(0,0,0,0);
		gridBagConstraints30.fill = GridBagConstraints.HORIZONTAL;
		buttonPanel.add(executeButton,  gridBagConstraints30);
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 1;
		gridBagConstraints3.gridwidth = 1;
		gridBagConstraints3.gridheight = 1;
		gridBagConstraints3.weightx = 0;
		gridBagConstraints3.weighty = 0;
		gridBagConstraints3.anchor = GridBagConstraints.CENTER;
		gridBagConstraints3.insets = new Insets(6,0,0,0);
		gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
		buttonPanel.add(previousButton, gridBagConstraints3);
		gridBagConstraints31.gridx = 0;
		gridBagConstraints31.gridy = 2;
		gridBagConstraints31.gridwidth = 1;
		gridBagConstraints31.gridheight = 1;
		gridBagConstraints31.weightx = 0;
		gridBagConstraints31.weighty = 0;
		gridBagConstraints31.anchor = GridBagConstraints.CENTER;
		gridBagConstraints31.insets = new Insets(6,0,0,0);
		gridBagConstraints31.fill = GridBagConstraints.HORIZONTAL;
		buttonPanel.add(nextButton, gridBagConstraints31);
		gridBagConstraints32.gridx = 0;
		gridBagConstraints32.gridy = 3;
		gridBagConstraints32.gridwidth = 1;
		gridBagConstraints32.gridheight = 1;
		gridBagConstraints32.weightx = 0;
		gridBagConstraints32.weighty = 0;
		gridBagConstraints32.anchor = GridBagConstraints.CENTER;
		gridBagConstraints32.insets = new Insets(6,0,0,0);
		gridBagConstraints32.fill = GridBagConstraints.HORIZONTAL;
		buttonPanel.add(loadButton, gridBagConstraints32);

		/// dummy panel
		gridBagConstraints34.gridx = 0;
		gridBagConstraints34.gridy = 4;
		gridBagConstraints34.gridwidth = 1;
		gridBagConstraints34.gridheight = 1;
		gridBagConstraints34.weightx = 0;
		gridBagConstraints34.weighty = 1;
		gridBagConstraints34.anchor = GridBagConstraints.SOUTH;
		gridBagConstraints34.insets = new Insets(0,0,0,0);
		gridBagConstraints34.fill = GridBagConstraints.VERTICAL;
		// Reuses gridBagConstraints34 after the label was added with it; GridBagLayout stores its
		// own copy on add, so the label is unaffected. The dummy panel's weighty of 1 absorbs
		// spare height, holding the buttons at the top.
		buttonPanel.add(dummyPanel, gridBagConstraints34);

		// set initial visibility states
		resultTable.setVisible(false);

		// attach listeners to the UI elements

		/// previous button
		previousButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					showPreviousHistory(e);
				}
			});

		/// next button
		nextButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					showNextHistory(e);
				}
			});

		/// execute button
		executeButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					executeText(e);
				}
			});
		updateButtonStates();

		// validate
		mainPanel.validate();
	}

	/// Viewer methods
	public void closing()
	{
	}

	public void endEdit()
	{
	}

	public JComponent getComponent()
	{
		return this;
	}

	/**
	 * The context must be a GetDatabase; any other type raises ClassCastException.
	 */
	public void activate(Object context)
	{
		// reset the database reference
		GetDatabase gdb = (GetDatabase) context;
		setDatabase(gdb.getDatabaseInfo().getDatabase());
	}

	public String getTabText()
	{
		return Res.tabText;
	}

	/**
	 * Toggles every control together; when enabling, updateButtonStates disables Previous again if
	 * there is no earlier entry.
	 */
	public void setEnabled(boolean value)
	{
		super.setEnabled(value);
		executeButton.setEnabled(value);
		previousButton.setEnabled(value);
		nextButton.setEnabled(value);
		sqlArea.setEnabled(value);
		loadButton.setEnabled(value);
		if(value)
		{
			updateButtonStates();
		}
	}

	public void setDatabase(Database database)
	{
		// Compared by identity; passing the current database skips re-registration but still
		// recomputes the enabled state.
		if(database != this.database)
		{
			// lazily create the connection listener
			if(connectionListener == null)
			{
				// Created once and moved from database to database; a closed connection clears and
				// hides the result view.
				connectionListener = new ConnectionUpdateAdapter()
					{
						public void connectionClosed(ConnectionUpdateEvent event)
						{
							resultTable.setDataSet(null);
							navToolBar.setDataSet(null);
							resultTable.setVisible(false);
						}
					};
			}
			// remove the listener from the old connection
			if(this.database != null)
			{
				this.database.removeConnectionUpdateListener(connectionListener);
			}

			// update the database reference
			this.database = database;

			// add the listener on the new connection
			if(this.database != null)
			{
				this.database.addConnectionUpdateListener(connectionListener);
			}
		}
		// A null or closed database disables the controls.
		setEnabled(database != null && database.isOpen());
	}

	private static class SqlAndDirectoriesFileFilter extends FileFilter
	{
		public String getDescription()
		{
			return Res.fileFilterDescription;
		}
		public boolean accept(File file)
		{
			// Directories are accepted so the user can navigate; files match ".sql" in any case,
			// so "Q.SQL" is accepted.
			return file.isDirectory() || file.toString().toLowerCase().endsWith(".sql");
		}
	}
}
