/*
 * Tests that the blob viewer follows the grid it is tied to: the cell selected in a table data
 * viewer, data sets swapped into it, and its release when the grid's window closes or the viewer
 * is disposed. Each test builds its own HSQLDB in-memory database through TestDatabase. Swing
 * calls run on the event thread through invokeAndWait, so the assertion after each call sees its
 * result.
 */
package com.borland.jdbcx.blobviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.borland.dbswing.JdbTable;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.jdbcx.TestDatabase;
import com.borland.jdbcx.dbviewers.TableDataViewer;
import com.borland.jdbcx.metadata.DatabaseInfo;
import com.borland.jdbcx.metadata.TableGroupInfo;

import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class BlobViewerTest {
  /**
   * Encodes a black image of that width and 8 pixels high as PNG bytes, so the width of the
   * viewer's icon shows which row's bytes it is displaying.
   */
  private static byte[] png(int width) throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(new BufferedImage(width, 8, BufferedImage.TYPE_INT_RGB), "png", out);
    return out.toByteArray();
  }

  @Test
  public void blobViewerShowsTheColumnOfTheCurrentRow() throws Exception {
    TestDatabase.freshSettings();
    String url = TestDatabase.create("blobs",
        "CREATE TABLE ITEM (ID INT PRIMARY KEY, NAME VARCHAR(40), PIC VARBINARY(1000))",
        "CREATE TABLE NOTE (ID INT PRIMARY KEY, TXT VARCHAR(40))",
        "INSERT INTO NOTE VALUES (7, 'first note')");
    try (Connection c = DriverManager.getConnection(url, "SA", "");
        PreparedStatement insert = c.prepareStatement("INSERT INTO ITEM VALUES (?, ?, ?)")) {
      // Row 1 stores a 10-pixel-wide image and row 2 a 20-pixel-wide one, which the icon-width
      // checks below tell apart.
      for (int id = 1; id <= 2; id++) {
        insert.setInt(1, id);
        insert.setString(2, id == 1 ? "Apple" : "Banana");
        insert.setBytes(3, png(10 * id));
        insert.executeUpdate();
      }
    }
    DatabaseInfo db = TestDatabase.open(url);
    TableGroupInfo group = TestDatabase.loadedTables(db);
    // A viewer with no grid, data set or column yet. Handing it to the TableDataViewer below is
    // what ties it to that viewer's grid.
    BlobViewer blobViewer = BlobViewer.invokeBlobViewer(null, null, null);
    BlobViewerFrame frame = (BlobViewerFrame) blobViewer.getFrame();
    // A one-element array, so the lambda run on the event thread can pass the viewer back to this
    // thread.
    TableDataViewer[] viewer = new TableDataViewer[1];
    SwingUtilities.invokeAndWait(() -> {
      viewer[0] = new TableDataViewer(blobViewer);
      viewer[0].activate(group.getTableInfo(0));
      blobViewer.setVisible(true);
    });
    // Component 1 of the data viewer is a scroll pane whose view is the data grid.
    JdbTable grid = (JdbTable) ((JScrollPane) viewer[0].getComponent(1)).getViewport().getView();

    // Selecting row 0, column 2 (PIC) names the column in the title and shows Apple's 10-pixel
    // image.
    SwingUtilities.invokeAndWait(() -> grid.changeSelection(0, 2, false, false));
    assertEquals("Column: PIC", frame.getTitle());
    assertEquals(10, frame.imageLabel.getIcon().getIconWidth());
    SwingUtilities.invokeAndWait(() -> grid.changeSelection(1, 2, false, false));
    assertEquals(20, frame.imageLabel.getIcon().getIconWidth());
    // Text and numbers go to the text area: column 1 of row 1 is NAME "Banana", and column 0 is
    // the ID 2 shown as "2".
    SwingUtilities.invokeAndWait(() -> grid.changeSelection(1, 1, false, false));
    assertEquals("Banana", frame.textArea.getText());
    SwingUtilities.invokeAndWait(() -> grid.changeSelection(1, 0, false, false));
    assertEquals("2", frame.textArea.getText());

    // another table, whose first column has the same name, is shown in its place
    SwingUtilities.invokeAndWait(() -> viewer[0].activate(group.getTableInfo(1)));
    // The new table's current row is its only row, ID 7, so the viewer shows its ID column with
    // text "7".
    assertEquals("Column: ID", frame.getTitle());
    assertEquals("7", frame.textArea.getText());
    SwingUtilities.invokeAndWait(blobViewer::dispose);
  }

  /** An open data set over that query, and a grid for it in a window of its own. */
  private static QueryDataSet query(DatabaseInfo db, String sql) {
    QueryDataSet ds = new QueryDataSet();
    ds.setQuery(new QueryDescriptor(db.getDatabase(), sql));
    ds.open();
    return ds;
  }

  private static JdbTable gridInWindow(JFrame window) {
    JdbTable grid = new JdbTable();
    window.getContentPane().add(grid);
    return grid;
  }

  @Test
  public void viewerShowsEachDataSetItIsGivenAndClosesCleanly() throws Exception {
    DatabaseInfo db = TestDatabase.open(TestDatabase.create("twoSets",
        "CREATE TABLE NOTE (ID INT PRIMARY KEY, TXT VARCHAR(40))", "INSERT INTO NOTE VALUES (7, 'first'), (8, 'second')"));
    JFrame window = new JFrame();
    JdbTable grid = gridInWindow(window);
    // The listener count before any viewer attaches. The asserts expect the viewer to add exactly
    // one window listener to the grid's window.
    int windowListeners = window.getWindowListeners().length;
    SwingUtilities.invokeAndWait(() -> {
      QueryDataSet first = query(db, "SELECT TXT FROM NOTE WHERE ID = 7");
      QueryDataSet second = query(db, "SELECT ID, TXT FROM NOTE WHERE ID = 8");
      // Opens the viewer on the first data set, whose single row has TXT "first".
      BlobViewer viewer = BlobViewer.invokeBlobViewer(grid, first, "TXT");
      BlobViewerFrame frame = (BlobViewerFrame) viewer.getFrame();
      assertEquals("first", frame.textArea.getText());
      // the same column name in another data set that is still open
      viewer.setGridDataAndCol(grid, second, "TXT");
      assertEquals("second", frame.textArea.getText());
      // Closing the data set the viewer no longer shows leaves its text unchanged.
      first.close();
      assertEquals("second", frame.textArea.getText());
      // the user picks another column and then the first one again, then the data set closes
      viewer.setGridDataAndCol(grid, second, "ID");
      viewer.setGridDataAndCol(grid, second, "TXT");
      second.close();
      // After several switches of data set and column, the grid's window still carries only one
      // listener more than at the start.
      assertEquals(windowListeners + 1, window.getWindowListeners().length);
      viewer.dispose();
    });
    window.dispose();
  }

  @Test
  public void closingTheGridsWindowOrDisposingReleasesTheViewer() throws Exception {
    DatabaseInfo db = TestDatabase.open(TestDatabase.create("released",
        "CREATE TABLE NOTE (ID INT PRIMARY KEY, TXT VARCHAR(40))", "INSERT INTO NOTE VALUES (7, 'first')"));
    JFrame window = new JFrame();
    JdbTable grid = gridInWindow(window);
    int windowListeners = window.getWindowListeners().length;
    SwingUtilities.invokeAndWait(() -> {
      QueryDataSet notes = query(db, "SELECT TXT FROM NOTE");
      BlobViewer.invokeBlobViewer(grid, notes, "TXT");
      // A synthetic closing event runs the window's listeners, which releases the viewer tied to
      // this grid.
      window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
      // asked again for the same column, the viewer comes anew
      BlobViewer again = BlobViewer.invokeBlobViewer(grid, notes, "TXT");
      assertNotNull(again);
      again.dispose();
      // Disposing leaves the window with as many listeners as before any viewer came.
      assertEquals(windowListeners, window.getWindowListeners().length);
      notes.close();
    });
    window.dispose();
  }
}
