package com.borland.jdbcx;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;

import org.junit.Test;

public class JdbcExplorerTest {
  @Test
  public void mainWindowListsTheRegisteredUrls() throws Exception {
    File settings = TestDatabase.freshSettings();
    settings.getParentFile().mkdirs();
    Properties p = new Properties();
    p.put("connectionURL.0", "jdbc:hsqldb:mem:zeta <org.hsqldb.jdbc.JDBCDriver> ");
    p.put("connectionURL.1", "jdbc:hsqldb:mem:alpha <org.hsqldb.jdbc.JDBCDriver> {userName=SA}");
    try (FileOutputStream out = new FileOutputStream(settings)) {
      p.store(out, "");
    }
    JdbcExplorer[] explorer = new JdbcExplorer[1];
    SwingUtilities.invokeAndWait(() -> explorer[0] = new JdbcExplorer());
    JdbcFrame frame = explorer[0].frame;
    assertEquals(Res.appName, frame.getTitle());
    assertEquals(3, frame.getJMenuBar().getMenuCount());
    TreeModel tree = frame.explorerBean.getTree().getModel();
    Object root = tree.getRoot();
    assertEquals(2, tree.getChildCount(root));
    assertEquals("hsqldb:mem:alpha", tree.getChild(root, 0).toString());
    assertEquals("hsqldb:mem:zeta", tree.getChild(root, 1).toString());
    SwingUtilities.invokeAndWait(frame::dispose);
  }
}
