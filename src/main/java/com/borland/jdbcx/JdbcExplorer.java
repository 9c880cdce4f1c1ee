package com.borland.jdbcx;

import com.borland.dbswing.DBExceptionHandler;
import com.borland.dbswing.IntlSwingSupport;
import com.borland.jdbcx.common.Help;
import com.borland.jdbcx.dbregistry.DatabaseRegistry;
import com.borland.jdbcx.metadata.DatabaseInfo;
import com.borland.primetime.help.viewer.HelpSystem;
import com.fourthpass.runtimedh.RuntimeHelper;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Launcher: parses the options, resolves the help location and shows one JdbcFrame whose exit ends
 * the JVM.
 */
public class JdbcExplorer {

    /**
     *  Main entry point to JdbcExplorer
     *  @param args command line options, each starting with '-' or '/'
     *  <PRE><CODE>
     *  -h=PATH   location of the help files
     *  -ui=NAME  windows, motif or metal (default is the system look and feel)
     *  -?        print usage
     *  </CODE></PRE>
     */
    public static void main(String[] args) {
        // Any rejected argument, including -?, prints usage and exits with status 0 without
        // opening a window.
        if (!parseArguments(args)) {
            printUsage();
            System.exit(0);
        } else {
            try {
                IntlSwingSupport i = new IntlSwingSupport();
                RuntimeHelper.setLookAndFeel(lookAndFeel);

                try {
                    // A relative -h path is resolved against the executable's directory, not the
                    // working directory. For example, "help" with the executable in /opt/x/bin
                    // becomes /opt/x/bin/help.
                    if (helpPath != null) {
                      File helpDir = new File(helpPath);
                      if (!helpDir.isAbsolute()) {
                        helpDir = new File(getExecutableDir(), helpPath);
                      }
                      helpPath = helpDir.getCanonicalPath();
                    }
                    HelpSystem.setDefaultHelpBase(helpPath);
                } catch (NoClassDefFoundError E2) {
                    // help system classes are missing, so disable the help system
                    helpPath = null;
                } catch (IOException E1) {
                    // file isn't there , so disable the help system
                    helpPath = null;
                }

                JdbcExplorer j = new JdbcExplorer();
                    boolean enableHelp = false;
                    // Help is enabled only when the resolved path names an existing directory. A
                    // missing directory leaves help disabled without reporting an error.
                    if (helpPath != null && helpPath.length() > 0) {
                     File helpDir = new File(helpPath);
                     if (helpDir.isDirectory()) {
                       if (helpDir.exists()) {
                         enableHelp = true;
                       }
                     }
                   }
                    j.setEnableHelp(enableHelp);
                    // Closing this frame then calls System.exit instead of only disposing the
                    // window.
                    j.setShutDownOnExit(true);
                // Show the frame on the AWT event thread.
                if(SwingUtilities.isEventDispatchThread()) {
                    j.show();
                } else {
                    // show() touches Swing components, so when main runs on another thread the
                    // call is posted to the event thread.
                    SwingUtilities.invokeLater(new Runnable() {
                        private final JdbcExplorer target = j;

                        public void run() {
                            target.show();
                        }
                    });
                }
            } catch(Exception e) {
                // Startup failures are only printed here, and the JVM is not exited.
                e.printStackTrace();
            }
        }
    }


    /**
     *  Get the directory in which the current executable is installed.
     *  @return the directory in which the current executable is installed.
     *
     */
    private static File getExecutableDir() {
      //get path to executables
      String exePath = getExecutablePath();
      // Without the system property, the current working directory is used.
      if (exePath != null) {
        // For example, "/opt/x/bin/launcher" gives "/opt/x/bin".
        return new File(exePath).getParentFile();
      } else {
        return new File(".");
      }
    }

    /**
     *  Get the path of the current executable.
     *
     *  @return the path of the current executable, or null
     *  if the path cannot be obtained.
     */
    private static String getExecutablePath() {
      return System.getProperty("borland.executable.path");
    }

    /** Print usage information.  */
    private static void printUsage() {
        System.out.println(Res.usage);
    }

    /** Parse the command line. Returns true if there are no errors. */
    private static boolean parseArguments(String[] args) {
        try {
         for (int i = 0; i < args.length; i++) {
             String arg = args[i];
             // An empty argument throws here, and the catch below turns that into a usage error.
             char c = arg.charAt(0);

             if (c == '-' || c == '/') {
                 if (arg.length() <= 1) {
                     return false;
                 }
                 arg = arg.substring(1);
             } else {
                 return false;
             }

             // Option names are case-sensitive. A prefixed option that matches none of these
             // branches is ignored, not rejected.
             if (arg.startsWith("ui=")) {
                 if (arg.length() <= 2)
                     return false;
                 arg = arg.substring(3);
                 // Any value other than these three names rejects the whole command line.
                 if (arg.equals("windows")) {
                     lookAndFeel = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
                 } else if (arg.equals("motif")) {
                     lookAndFeel = "com.sun.java.swing.plaf.motif.MotifLookAndFeel";
                 } else if (arg.equals("metal")) {
                     lookAndFeel = "javax.swing.plaf.metal.MetalLookAndFeel";
                 } else {
                     return false;
                 }
             } else if (arg.startsWith("h=")) {
                 if (arg.length() <= 2)
                     return false;
                 // If -h is given more than once, the last value wins. The same holds for -ui.
                 helpPath = arg.substring(2);
             } else if (arg.startsWith("?")) {
                 return false;
             }
         }
        } catch (Exception E) {
            return false;
        }
        return true;
    }

    public void show() {
        //Validate frames that have preset sizes
        //Pack frames that have useful preferred size info, e.g. from their layout
        if (packFrame) {
            frame.pack();
        }
        else {
            frame.validate();
        }

        //Center the window
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = frame.getSize();
        // Clamping keeps both offsets at zero or above, so the top-left corner stays on screen.
        // Example: a 768x614 frame on a 1280x1024 screen is placed at (256, 205).
        if (frameSize.height > screenSize.height) {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width) {
            frameSize.width = screenSize.width;
        }
        frame.setLocation((screenSize.width - frameSize.width) / 2,
                          (screenSize.height - frameSize.height) / 2);

        frame.setVisible(true);
        // Reselects the last used URL. If none was stored, or it can no longer be selected, the
        // first URL is selected instead.
        DatabaseInfo dbinfo = DatabaseRegistry.getLastSelectedUrl();
        if (dbinfo != null) {
            if (!frame.explorerBean.selectDatabaseInfo(dbinfo))
                frame.explorerBean.selectNthUrl(0);
        } else {
            frame.explorerBean.selectNthUrl(0);
        }
        frame.setFocusToTree();
    }

    public void setEnableHelp(boolean b) {
        Help.setEnableHelp(b);
    }

    public void setShutDownOnExit(boolean b) {
        frame.setStandAlone(b);
    }

    public JdbcExplorer() {
        // Exit is disallowed on the shared exception handler before the frame is built, so leaving
        // the application stays with the frame's own exit handling.
        DBExceptionHandler.getInstance().setAllowExit(false);
        frame = new JdbcFrame();
    }

    private static String lookAndFeel = UIManager.getSystemLookAndFeelClassName();
    private static String helpPath = null;
    /**
     * While false, show() only validates, which keeps the 3/5-of-screen size set by the frame.
     */
    static boolean packFrame = false;

    JdbcFrame frame;
}
