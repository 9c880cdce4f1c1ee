/*
 * Checks that the blob viewer follows the current cell of a table data viewer: a binary column
 * shows as an image, other columns as text, and activating another table shows that table's
 * column. The ITEM table holds two rows whose pictures differ only in width, so the icon width
 * tells which row is shown.
 */
package com.borland.jdbcx.blobviewer;

import static org.junit.Assert.assertEquals;

import com.borland.dbswing.JdbTable;
import com.borland.jdbcx.TestDatabase;
import com.borland.jdbcx.dbviewers.TableDataViewer;
import com.borland.jdbcx.metadata.DatabaseInfo;
import com.borland.jdbcx.metadata.TableGroupInfo;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

import javax.imageio.ImageIO;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class BlobViewerTest {
  /**
   * An 8-pixel-high PNG of the given width; rows 1 and 2 get widths 10 and 20.
   */
  private static byte[] png(int width) throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(new BufferedImage(width, 8, BufferedImage.TYPE_INT_RGB), "png", out);
    return out.toByteArray();
  }

  @Test
  public void blobViewerShowsTheColumnOfTheCurrentRow() throws Exception {
    TestDatabase.freshSettings();
    // ITEM's columns are ID, NAME and PIC at indexes 0 to 2; NOTE has one row, ID 7.
    String url = TestDatabase.create("blobs",
        "CREATE TABLE ITEM (ID INT PRIMARY KEY, NAME VARCHAR(40), PIC VARBINARY(1000))",
        "CREATE TABLE NOTE (ID INT PRIMARY KEY, TXT VARCHAR(40))",
        "INSERT INTO NOTE VALUES (7, 'first note')");
    try (Connection c = DriverManager.getConnection(url, "SA", "");
        PreparedStatement insert = c.prepareStatement("INSERT INTO ITEM VALUES (?, ?, ?)")) {
      for (int id = 1; id <= 2; id++) {
        insert.setInt(1, id);
        insert.setString(2, id == 1 ? "Apple" : "Banana");
        insert.setBytes(3, png(10 * id));
        insert.executeUpdate();
      }
    }
    DatabaseInfo db = TestDatabase.open(url);
    TableGroupInfo group = TestDatabase.loadedTables(db);
    BlobViewer blobViewer = BlobViewer.invokeBlobViewer(null, null, null);
    BlobViewerFrame frame = (BlobViewerFrame) blobViewer.getFrame();
    TableDataViewer[] viewer = new TableDataViewer[1];
    SwingUtilities.invokeAndWait(() -> {
      viewer[0] = new TableDataViewer(blobViewer);
      // Table 0 of the loaded group is expected to be ITEM and table 1 NOTE.
      viewer[0].activate(group.getTableInfo(0));
      blobViewer.setVisible(true);
    });
    // Component 1 of the viewer is the scroll pane whose view is the data grid.
    JdbTable grid = (JdbTable) ((JScrollPane) viewer[0].getComponent(1)).getViewport().getView();

    // changeSelection moves the current cell to row 0, column 2 (PIC); the viewer is expected to
    // title itself with the column name and show the 10-pixel image.
    SwingUtilities.invokeAndWait(() -> grid.changeSelection(0, 2, false, false));
    assertEquals("Column: PIC", frame.getTitle());
    assertEquals(10, frame.imageLabel.getIcon().getIconWidth());
    SwingUtilities.invokeAndWait(() -> grid.changeSelection(1, 2, false, false));
    assertEquals(20, frame.imageLabel.getIcon().getIconWidth());
    // NAME of row 2 shows as text, and the integer ID as its digits, "2".
    SwingUtilities.invokeAndWait(() -> grid.changeSelection(1, 1, false, false));
    assertEquals("Banana", frame.textArea.getText());
    SwingUtilities.invokeAndWait(() -> grid.changeSelection(1, 0, false, false));
    assertEquals("2", frame.textArea.getText());

    // another table, whose first column has the same name, is shown in its place
    SwingUtilities.invokeAndWait(() -> viewer[0].activate(group.getTableInfo(1)));
    assertEquals("Column: ID", frame.getTitle());
    assertEquals("7", frame.textArea.getText());
    SwingUtilities.invokeAndWait(blobViewer::dispose);
  }
}
