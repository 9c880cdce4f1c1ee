/*
 * Reports which known library files are on the class path and their implementation versions. The
 * class path is split once and cached, and each known library is matched by a file name prefix.
 * For a match, the library's marker class is loaded and the version is read from that class's
 * package. The result has one row of file name and version per library found, in table order.
 */
package com.borland.jdbcx.common;

import com.fourthpass.runtimedh.RuntimeHelper;

import java.io.File;
import java.util.Properties;
import java.util.Vector;

public class DbVersion {
  private static String[] classPathEntries = null;

  /**
   * Splits java.class.path on the platform separator, skips empty pieces and appends .jdatastore
   * under user.home. With ':', "a.jar::b.jar:" gives a.jar and b.jar, followed by the home entry.
   */
  private static String[] getClassPathEntries()
  {
    Vector entries = new Vector();
    Properties props = System.getProperties();
    String path = props.getProperty("java.class.path", "");
    while (path.length() > 0) {
      int index = path.indexOf(File.pathSeparatorChar);
      if (index != -1) {
        String entry = path.substring(0, index++);
        if (entry.length() > 0)
          entries.addElement(entry);
        if (index < path.length())
          path = path.substring(index);
        else
          path = "";
      } else {
        if (path.length() > 0)
          entries.addElement(path);
        path = "";
      }
    }
    entries.addElement(System.getProperties().getProperty("user.home") + File.separator + ".jdatastore");
    String[] result = new String[entries.size()];
    entries.copyInto(result);
    return result;
  }
  private static String findVersionFile(String fileName)
  {
    String result = null;
    // Filled on first use and reused afterwards, so later class path changes are not seen.
    if (classPathEntries == null) {
      classPathEntries = getClassPathEntries();
    }
    int count = classPathEntries.length;
    for (int x = 0; x < count; x++) {
      File file = new File(classPathEntries[x]);
      // Prefix match on the last path element, returning that name rather than the full path. The
      // first match in class path order wins, so jds also matches a file named jdsserver.jar.
      if (file.getName().startsWith(fileName)) {
        result = file.getName();
        break;
      }
    }
    return result;
  }
  public static String[][] getImplementationVersions()
  {
    Vector files = new Vector();
    Vector versions = new Vector();
    for (int x = 0; x < KNOWN_IMPLEMENTATIONS.length; x++) {
      String path = findVersionFile(KNOWN_IMPLEMENTATIONS[x][1]);
      if (path != null) {
        String className = KNOWN_IMPLEMENTATIONS[x][0];
        // Computed outside the try, so every class name in the table must contain a package part.
        String packageName = className.substring(0, className.lastIndexOf('.'));
        String version = null;
        try {
          // The class is loaded first because Package.getPackage finds only packages already
          // defined; any failure leaves the version unknown.
          RuntimeHelper.loadClass(className);
          Package p = null;
          p = Package.getPackage(packageName);
          if (p != null) {
            version = p.getImplementationVersion();
          }
        } catch (Exception ex) {
        }
        files.addElement(path);
        versions.addElement((version == null) ? Res.unknownText : version);
      }
    }
    String[][] result = new String[files.size()][2];
    for (int x = 0; x < result.length; x++) {
      result[x][0] = files.elementAt(x).toString();
      result[x][1] = versions.elementAt(x).toString();
    }
    return result;
  }
  /**
   * Each row pairs a marker class with the file name prefix that identifies its library on the
   * class path.
   */
  private static final String[][] KNOWN_IMPLEMENTATIONS = {
    { "com.borland.datastore.DataStore", "jds" },
    { "com.borland.dx.dataset.StorageDataSet", "dx" },
    { "com.borland.dbswing.JdbSlider", "dbswing" },
    { "com.borland.datastore.jdbc.RResultMetaData", "jdsremote" },
    { "com.borland.dbtools.dsserver.Server", "jdsserver" },
    { "com.borland.dbtools.common.DbVersion", "dbtools" },
    { "com.borland.jdbcx.common.DbVersion", "jdbcx" }
  };
}
