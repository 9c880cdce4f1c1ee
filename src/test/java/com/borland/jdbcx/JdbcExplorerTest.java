/*
 * Starts the explorer against a settings file with two stored URLs and checks the main window, the
 * command-line options that print usage, and the look and feel and help folder options. Every test
 * reads the same settings file under user.home, written once before the class runs. Windows are
 * shown on the event thread while the test thread polls for them with TestDatabase.showingWindow.
 */
package com.borland.jdbcx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.jdbcx.common.Help;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.TreeModel;

import org.junit.BeforeClass;
import org.junit.Test;

public class JdbcExplorerTest {
  @BeforeClass
  public static void registerTwoUrls() throws Exception {
    // The URLs are stored zeta first; the tree assertions expect alpha at index 0, so the tree
    // does not keep stored order.
    TestDatabase.settingsWith("jdbc:hsqldb:mem:zeta <org.hsqldb.jdbc.JDBCDriver> ",
        "jdbc:hsqldb:mem:alpha <org.hsqldb.jdbc.JDBCDriver> {userName=SA}");
  }

  @Test
  public void mainWindowListsTheRegisteredUrls() throws Exception {
    // A one-slot array lets the lambda run on the event thread hand the new instance back, since a
    // lambda can only capture effectively final locals.
    JdbcExplorer[] explorer = new JdbcExplorer[1];
    SwingUtilities.invokeAndWait(() -> explorer[0] = new JdbcExplorer());
    JdbcFrame frame = explorer[0].frame;
    assertEquals(Res.appName, frame.getTitle());
    assertEquals(3, frame.getJMenuBar().getMenuCount());
    TreeModel tree = frame.explorerBean.getTree().getModel();
    Object root = tree.getRoot();
    assertEquals(2, tree.getChildCount(root));
    // The node text drops the "jdbc:" prefix along with the driver and the property part of the
    // stored entry.
    assertEquals("hsqldb:mem:alpha", tree.getChild(root, 0).toString());
    assertEquals("hsqldb:mem:zeta", tree.getChild(root, 1).toString());
    SwingUtilities.invokeAndWait(frame::dispose);
  }

  @Test
  public void rejectedArgumentsPrintTheUsageAndExitWithoutAWindow() throws Exception {
    for (String arg : new String[] {"-?", "-ui=beos"}) {
      // A separate JVM with the same user.home and class path is used so that the program's exit
      // cannot end the test run and its standard output can be read; both "-?" and an unknown -ui
      // value are expected to print Res.usage and exit with 0.
      Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
          "-Duser.home=" + System.getProperty("user.home"), "-cp", System.getProperty("java.class.path"),
          JdbcExplorer.class.getName(), arg).start();
      // Output is read only from a process that ended within 30 seconds; destroyForcibly runs
      // either way so a hung child does not outlive the test, and assertTrue then reports it.
      boolean ended = p.waitFor(30, TimeUnit.SECONDS);
      String out = ended ? new String(p.getInputStream().readAllBytes()).trim() : null;
      p.destroyForcibly();
      assertTrue(arg, ended);
      assertEquals(arg, 0, p.exitValue());
      assertEquals(arg, Res.usage, out);
    }
  }

  @Test
  public void lookAndFeelAndHelpFolderOptions() throws Exception {
    String before = UIManager.getLookAndFeel().getClass().getName();
    JdbcExplorer.main(new String[] {"-ui=windows"});
    Frame first = (Frame)TestDatabase.showingWindow(w -> w instanceof JdbcFrame);
    // The test expects -ui=windows to leave the previous look and feel in place.
    assertEquals(before, UIManager.getLookAndFeel().getClass().getName());
    SwingUtilities.invokeAndWait(first::dispose);

    File help = new File(System.getProperty("user.home"), "help");
    help.mkdirs();
    Files.writeString(new File(help, "0.html").toPath(), "<html><body>Contents</body></html>");
    // The -h option names the help folder, so topic 0 resolves to the 0.html written just above.
    JdbcExplorer.main(new String[] {"-ui=motif", "-h=" + help});
    Frame frame = (Frame)TestDatabase.showingWindow(w -> w instanceof JdbcFrame);
    assertEquals("com.sun.java.swing.plaf.motif.MotifLookAndFeel", UIManager.getLookAndFeel().getClass().getName());
    // invokeLater rather than invokeAndWait keeps the test thread free to poll for the page
    // window, whose title is the page name.
    SwingUtilities.invokeLater(() -> Help.invoke(frame, 0));
    Frame page = (Frame)TestDatabase.showingWindow(w -> w instanceof Frame && "0.html".equals(((Frame)w).getTitle()));
    SwingUtilities.invokeAndWait(() -> { page.dispose(); frame.dispose(); });
  }
}
