/*
 * Keeps one static Properties set, loaded from dbpilot.properties in the settings location when
 * the class initializes. The set records registered database connections, a sample URL and
 * URL-tool dialog class per driver, and the last selected connection. Each connection is one
 * string under connectionURL.<n>, written by buildConnectionDescriptorString and read back by
 * parseConnectionString, with a companion .useExtendedProps flag. Every public method that changes
 * the set calls commit, which rewrites the whole file. getDatabases lists connections sorted by
 * name and, when none exist, may look for a sample database and register it through addDatabase.
 */
package com.borland.jdbcx.dbregistry;

import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.jdbcx.common.FastStringBuffer;
import com.borland.jdbcx.common.Preferences;
import com.borland.jdbcx.common.PropertyManager;
import com.borland.jdbcx.metadata.DatabaseInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class DatabaseRegistry {

  static final String lastSelectedUrlKey = "lastSelectedUrl";
  static final String sampleUrlSuffix = ".sampleUrl";
  static final String urlToolSuffix = ".urlTool";
  static final String useExtendedPropsSuffix = ".useExtendedProps";
  /**
   * Connection keys take the form connectionURL.0, connectionURL.1 and so on; each flag key adds
   * useExtendedPropsSuffix to its connection key.
   */
  static final String connectionUrlPrefix = "connectionURL.";

  /**
   * Shared by all methods; changes made in memory reach the file only through commit.
   */
  static Properties properties = null;

  static {
    if (properties == null) {
      properties = new Properties();
      try {
        FileInputStream fis = new FileInputStream(getSettingsFile());
        properties.load(fis);
        fis.close();
      }
      catch (FileNotFoundException fnfe) {
        // With no settings file yet, the driver defaults are seeded and written out at once.
        addDefaultDrivers();
        commit();
      }
      catch (Exception e) {
      }
    }
  }

  /**
   * Seeds sample URLs and URL-tool dialog classes, keyed by driver class name plus the matching
   * suffix.
   */
  private static void addDefaultDrivers() {
    properties.put("", "");
    properties.put("", "com.borland.jdbcx.dialogs.ODBCSourcesDialog");
    properties.put("com.borland.datastore.jdbc.DataStoreDriver" + sampleUrlSuffix, "borland:dslocal:directoryAndFile.jds");
    properties.put("com.borland.datastore.jdbc.DataStoreDriver" + urlToolSuffix,
                   "com.borland.jdbcx.dialogs.DataStoreUrlDialog");
    properties.put("oracle.jdbc.driver.OracleDriver" + sampleUrlSuffix,
                   "oracle:thin:@hostname:1521:ORCL");
    properties.put("oracle.jdbc.driver.OracleDriver" + urlToolSuffix,
                   "com.borland.jdbcx.dialogs.OracleDatabasesDialog");
    properties.put(
                   "interbase.interclient.Driver" + sampleUrlSuffix,
                   "interbase://hostname/directoryAndFile.gdb");
    properties.put("interbase.interclient.Driver" + urlToolSuffix,
                   "com.borland.jdbcx.dialogs.InterbaseDialog");
    properties.put("com.informix.jdbc.IfxDriver" + sampleUrlSuffix, "informix-sqli://hostname:1526/dbname:INFORMIXSERVER=informixservername;user=username;password=password");
    properties.put("com.sybase.jdbc.SybDriver" + sampleUrlSuffix, "sybase:Tds:hostname:2025");
    properties.put("", "db2://hostname:50002/database");
    properties.put("weblogic.jdbc.mssqlserver4.Driver" + sampleUrlSuffix, "weblogic:mssqlserver4:hostname:1433");
  }

  /** examine the specified string, as stored in the registry, and generate separate url, driver, props strings */
  public static void parseConnectionString(ConnectionDescriptor cd, String string) {
    int charCount = 0;
    // All fields are reset first, so nothing from an earlier use of cd survives a partial or
    // failed parse.
    cd.setConnectionURL("");
    cd.setDriver("");
    cd.setUserName("");
    cd.setPassword("");
    cd.setProperties(null);

    FastStringBuffer fsb = new FastStringBuffer(string);
    int lastStringIdx = fsb.length() - 1;
    // Without a brace section, this is the index just past '>', so the driver substring below ends
    // before '>'.
    int endOfConnectionIdx = string.lastIndexOf('>') + 1;

    // The number of trailing '}' gives the delimiter length n chosen by findUnusedDelimiterCount;
    // for "u <d> {{userName==a=b}}" n is 2.
    if (lastStringIdx >= 0 && fsb.charAt(lastStringIdx) == '}') {
      // count the trailing }'s to learn the delimiter length
      while (lastStringIdx >= 0 && fsb.charAt(lastStringIdx) == '}') {
        charCount++;
        lastStringIdx--;
      }
      FastStringBuffer curly = new FastStringBuffer('{', charCount);
      FastStringBuffer equals = new FastStringBuffer('=', charCount);
      FastStringBuffer comma = new FastStringBuffer(',', charCount);

      // If no run of n '{' exists, the method returns with URL, driver and user all left empty.
      int userPassBeginIdx = fsb.lastIndexOf(curly, lastStringIdx);
      if (userPassBeginIdx < 0) {
        return;
      }

      // Points at the space before the braces, so endOfConnectionIdx - 1 below is the index of
      // '>'.
      endOfConnectionIdx = userPassBeginIdx - 1; // -1 is for the space before the {

      int tokStartIdx = userPassBeginIdx + charCount;
      // Each pass reads one key, skips the n-character '=' run, then reads the value up to the
      // next comma run or, for the last pair, the closing brace run.
      while (tokStartIdx < fsb.length()) {
        int tokEndIdx = fsb.indexOf(equals, tokStartIdx);
        FastStringBuffer token = fsb.substring(tokStartIdx, tokEndIdx);

        tokStartIdx = tokEndIdx + charCount;

        tokEndIdx = fsb.indexOf(comma, tokStartIdx);
        if (tokEndIdx < 0) {
          // the last token has no ","
          tokEndIdx = fsb.indexOf(new FastStringBuffer('}', charCount), tokStartIdx);
        }
        FastStringBuffer value = fsb.substring(tokStartIdx, tokEndIdx);

        tokStartIdx = tokEndIdx + charCount;

        // Only the first key matching username, in any case, becomes the user name and is kept
        // untrimmed; later ones and all other pairs go into properties with key and value trimmed.
        if (token.toString().equalsIgnoreCase("username") && cd.getUserName().length() == 0) {
          cd.setUserName(value.toString());
        }
        else {
          Properties props = cd.getProperties() != null ? cd.getProperties() : new Properties();
          props.put(token.toString().trim(), value.toString().trim());
          cd.setProperties(props);
        }
      }
    }

    int nonUrlTokenStart = string.lastIndexOf("<", endOfConnectionIdx);

    // Without '<' the whole string is the URL and the driver is empty. For "jdbc:x:db <d.Driver>
    // {userName=bob}" the URL is "jdbc:x:db" and the driver "d.Driver".
    cd.setConnectionURL(nonUrlTokenStart < 0 ? fsb.toString() : fsb.substring(0, nonUrlTokenStart - 1).toString().trim());
    cd.setDriver(nonUrlTokenStart < 0 ? "" : fsb.substring(nonUrlTokenStart + 1, endOfConnectionIdx - 1).toString().trim());
  }

  /**
   * Produces "url <driver> " followed, when a user name or properties exist, by "{user=x,k=v}"
   * with each delimiter repeated n times; "userName=" is written only when the user name is
   * non-null.
   */
  public static String buildConnectionDescriptorString(ConnectionDescriptor dlgInfo) {
    FastStringBuffer value = new FastStringBuffer();

    value.append(dlgInfo.getConnectionURL());
    value.append(" <");
    if (dlgInfo.getDriver() != null) {
      value.append(dlgInfo.getDriver());
    }

    value.append("> ");

    if (dlgInfo.getUserName() != null || dlgInfo.getProperties() != null) {
      // n is the smallest count for which no delimiter run occurs inside any user name, key or
      // value; a user "a=b" forces n to 2.
      int numDelims = findUnusedDelimiterCount(dlgInfo);

      value.append('{', numDelims);
      String userName = dlgInfo.getUserName();
      // Decides whether a property needs a leading comma run; when the user name is null the first
      // property starts right after the braces.
      boolean needComma = userName != null;
      if (userName != null) {
        value.append("userName");
        value.append('=', numDelims);
        value.append(userName);
      }

      if (dlgInfo.getProperties() != null) {
        for (Enumeration keys = dlgInfo.getProperties().keys(); keys.hasMoreElements(); ) {
          String key = (String) keys.nextElement();

          if (needComma) {
            value.append(',', numDelims);
          }
          needComma = true;
          value.append(key);

          value.append('=', numDelims);
          String p = (String) dlgInfo.getProperties().get(key);
          if (p != null) {
            value.append(p);
          }
        }
      }

      value.append('}', numDelims);
    }

    return value.toString();
  }

  private static int findUnusedDelimiterCount(ConnectionDescriptor dlgInfo) {
    int numInstances = 1;
    // The search stops at 32, and 32 is returned even if delimiter runs of that length still
    // occur.
    while (numInstances < 32) {
      if (containsDelimiter(dlgInfo, '{', numInstances)) {
        numInstances++;
        continue;
      }
      if (containsDelimiter(dlgInfo, '=', numInstances)) {
        numInstances++;
        continue;
      }
      if (containsDelimiter(dlgInfo, ',', numInstances)) {
        numInstances++;
        continue;
      }
      if (containsDelimiter(dlgInfo, '}', numInstances)) {
        numInstances++;
        continue;
      }
      break;
    }

    return numInstances;
  }

  /**
   * True if a run of len copies of delim occurs in the user name, any property key or any property
   * value.
   */
  private static boolean containsDelimiter(ConnectionDescriptor dlgInfo, char delim, int len) {
    String delims = new FastStringBuffer(delim, len).toString();

    if (indexOfSafe(dlgInfo.getUserName(), delims) >= 0) {
      return true;
    }
    if (dlgInfo.getProperties() == null) {
      return false;
    }

    for (Enumeration keys = dlgInfo.getProperties().keys(); keys.hasMoreElements(); ) {
      String key = (String) keys.nextElement();

      if (indexOfSafe(key, delims) >= 0) {
        return true;
      }

      if (indexOfSafe((String) dlgInfo.getProperties().get(key), delims) >= 0) {
        return true;
      }
    }

    return false;
  }

  private static int indexOfSafe(String hay, String needle) {
    // Null or empty text counts as not containing the needle.
    if (hay == null || hay.length() == 0) {
      return -1;
    }
    return hay.indexOf(needle);
  }

  private static DatabaseInfo parseDatabaseInfo(String str) {
    ConnectionDescriptor cd = new ConnectionDescriptor("");
    DatabaseRegistry.parseConnectionString(cd, str);

    // Missing properties become an empty set, so the DatabaseInfo is never built with null
    // properties.
    Properties p = cd.getProperties() != null ? cd.getProperties() : new Properties();
    return new DatabaseInfo(cd.getConnectionURL(), cd.getDriver(), cd.getUserName(), p);
  }

  private static DatabaseInfo[] loadDatabases() {
    DatabaseInfo[] databaseInfos = new DatabaseInfo[0];
    if (properties != null) {
      Vector v = new Vector();
      Enumeration keys = properties.propertyNames();
      while (keys.hasMoreElements()) {
        String key = keys.nextElement().toString();
        // Flag keys also start with the prefix and are excluded here; each connection's flag is
        // read separately, defaulting to false when missing.
        if (key.startsWith(connectionUrlPrefix) && !key.endsWith(useExtendedPropsSuffix)) {
          DatabaseInfo dbInfo = parseDatabaseInfo(properties.getProperty(key));
          dbInfo.setUseExtendedProperties(properties.getProperty(key + useExtendedPropsSuffix, "false").equals("true"));
          v.addElement(dbInfo);
        }
      }
      // Sorted by database name, ignoring case.
      Collections.sort(v, new Comparator() {
        public int compare(Object o1, Object o2) {
          DatabaseInfo di1 = (DatabaseInfo) o1;
          DatabaseInfo di2 = (DatabaseInfo) o2;
          return di1.getDatabaseName().compareToIgnoreCase(di2.getDatabaseName());
        }

        public boolean equals(Object o) {
          return false;
        }
      });
      databaseInfos = (DatabaseInfo[]) v.toArray(new DatabaseInfo[v.size()]);
    }
    return databaseInfos;
  }

  private static String getSettingsFile() {
    // Initializes PropertyManager on first use so the settings location is known.
    if (PropertyManager.getSettingsRootUrl() == null) {
      PropertyManager.initializeProperties();
    }
    return PropertyManager.getSettingsUrl("dbpilot.properties");
  }

  /**
   * Overwrites the settings file with the whole set; any I/O failure is ignored, so changes then
   * exist only in memory.
   */
  public static void commit() {
    if (properties != null) {
      try {
        FileOutputStream fos = new FileOutputStream(getSettingsFile());
        if (fos != null) {
          properties.store(fos, "");
          fos.close();
        }
      }
      catch (Exception e) {
        // ignore
      }
    }
  }

  public static String[][] getDriverSampleUrls() {
    Vector v = new Vector();
    Enumeration keys = properties.propertyNames();
    while (keys.hasMoreElements()) {
      String key = keys.nextElement().toString();
      if (key.endsWith(sampleUrlSuffix)) {
        v.addElement(key);
      }
    }
    // Each row is {driver class, sample URL}; the suffix is cut off the key, so
    // "x.Driver.sampleUrl" gives "x.Driver".
    String[][] urls = new String[v.size()][2];
    for (int i = 0; i < urls.length; i++) {
      String key = v.elementAt(i).toString();
      urls[i][0] = key.substring(0, key.length() - sampleUrlSuffix.length());
      urls[i][1] = properties.getProperty(key, "");
    }
    return urls;
  }

  /**
   * Replaces every sample URL entry with the given rows; null removes them all.
   */
  public static void setDriverSampleUrls(String[][] urls) {
    removeEntriesEndingWith(sampleUrlSuffix);
    int len = urls != null ? urls.length : 0;
    for (int i = 0; i < len; i++) {
      properties.put(urls[i][0] + sampleUrlSuffix, urls[i][1]);
    }

    commit();
  }

  public static String[][] getDriverTools() {
    Vector v = new Vector();
    Enumeration keys = properties.propertyNames();
    while (keys.hasMoreElements()) {
      String key = keys.nextElement().toString();
      if (key.endsWith(urlToolSuffix)) {
        v.addElement(key);
      }
    }
    String[][] dlgs = new String[v.size()][2];
    for (int i = 0; i < dlgs.length; i++) {
      String key = v.elementAt(i).toString();
      dlgs[i][0] = key.substring(0, key.length() - urlToolSuffix.length());
      dlgs[i][1] = properties.getProperty(key, "");
    }
    return dlgs;
  }

  public static void setDriverTools(String[][] dlgs) {
    removeEntriesEndingWith(urlToolSuffix);
    int len = dlgs != null ? dlgs.length : 0;
    for (int i = 0; i < len; i++) {
      String klass = dlgs[i][1];
      // Rows with a null or empty class name are dropped, removing that driver's tool entry.
      if (klass != null && klass.length() > 0) {
        properties.put(dlgs[i][0] + urlToolSuffix, dlgs[i][1]);
      }
    }

    commit();
  }

  /**
   * Matching keys are collected first and removed afterwards, so the table is not changed while
   * its keys are being enumerated.
   */
  private static void removeEntriesEndingWith(String s) {
    Vector v = new Vector();
    Enumeration keys = properties.propertyNames();
    while (keys.hasMoreElements()) {
      String key = keys.nextElement().toString();
      if (key.endsWith(s)) {
        v.addElement(key);
      }
    }
    for (int i = 0, size = v.size(); i < size; i++) {
      properties.remove(v.elementAt(i));
    }
  }

  /**
   * Returns the first connection key whose parsed entry equals dbInfo when the extended-properties
   * flag is ignored, or null if none matches.
   */
  private static String findKeyFor(DatabaseInfo dbInfo) {
    String desiredKey = null;
    if (dbInfo != null && properties != null) {
      Enumeration keys = properties.propertyNames();
      while (keys.hasMoreElements()) {
        String key = keys.nextElement().toString();
        if (key.startsWith(connectionUrlPrefix)) {
          DatabaseInfo info = parseDatabaseInfo(properties.getProperty(key));
          if (info != null && dbInfo.equalsExceptForExtendedProperties(info)) {
            desiredKey = key;
            break;
          }
        }
      }
    }
    return desiredKey;
  }

  /**
   * Returns null when nothing has been stored under lastSelectedUrl.
   */
  public static DatabaseInfo getLastSelectedUrl() {
    DatabaseInfo dbInfo = null;
    if (properties != null) {
      Object o = properties.get(lastSelectedUrlKey);
      if (o != null) {
        dbInfo = parseDatabaseInfo(o.toString());
      }
    }
    return dbInfo;
  }

  public static void putLastSelectedUrl(DatabaseInfo dbInfo) {
    if (properties != null) {
      if (dbInfo != null) {
        ConnectionDescriptor dlgInfo = new ConnectionDescriptor(dbInfo.getURL(), dbInfo.getUserName());
        dlgInfo.setDriver(dbInfo.getDriver());
        dlgInfo.setProperties(dbInfo.getExtendedProperties());
        String dbString = DatabaseRegistry.buildConnectionDescriptorString(dlgInfo);
        properties.put(lastSelectedUrlKey, dbString);
        commit();
      }

      else {
        // A null argument clears the stored selection.
        properties.remove(lastSelectedUrlKey);
        commit();
      }
    }
  }

  /**
   * Looks for the sample JDataStore database relative to a class path entry and
   * registers it when found.
   */
  private static DatabaseInfo[] detectSampleDatabase() {
    DatabaseInfo[] databaseInfos = new DatabaseInfo[0];
    try {
      Properties ps = System.getProperties();
      String classPath = ps.getProperty("java.class.path", "");
      int jarPos = classPath.indexOf("");
      if (jarPos != -1) {
        int pos = jarPos;
        // Walks back from jarPos to just after the preceding path separator, giving the directory
        // prefix of that class path entry.
        while (pos > 0 && classPath.charAt(pos) != File.pathSeparatorChar) {
          pos--;
        }
        if (classPath.charAt(pos) == File.pathSeparatorChar) {
          pos++;
        }
        String devguideDir;
        // An empty prefix means the entry has no directory part, so the current directory is used.
        if (pos == jarPos) {
          devguideDir = "." + File.separatorChar;
        }
        else {
          devguideDir = classPath.substring(pos, jarPos);
        }
        File f = new File(devguideDir + "../samples/JDataStore/datastores", "employee.jds");
        if (f.exists()) {
          String databaseUrl = "jdbc:borland:dslocal:" + f.getCanonicalPath();
          databaseInfos = new DatabaseInfo[] {new DatabaseInfo(databaseUrl,
              "com.borland.datastore.jdbc.DataStoreDriver", "Sample", null)};
          addDatabase(databaseInfos[0]);
        }
        else {
          // When the samples directory exists but the database does not, the preference is set so
          // the search is not repeated.
          if (new File(devguideDir + "../samples").exists()) {
            Preferences.setLookedForSample(true);
          }
        }
      }
    }
    catch (Exception e) {
      // ignore
    }

    return databaseInfos;
  }

  /**
   * Removes the matching connection key and commits; returns false, without writing, when nothing
   * matches.
   */
  public static boolean dropDatabase(DatabaseInfo dbInfo) {
    String key = findKeyFor(dbInfo);
    if (key != null) {
      properties.remove(key);
      commit();
    }

    return key != null;
  }

  public static boolean addDatabase(DatabaseInfo dbInfo) {
    // Null input, or an entry already registered (compared without the flag), adds nothing and
    // returns false.
    if (dbInfo != null && findKeyFor(dbInfo) == null && properties != null) {
      ConnectionDescriptor dlgInfo = new ConnectionDescriptor(dbInfo.getURL(), dbInfo.getUserName());
      dlgInfo.setDriver(dbInfo.getDriver());
      dlgInfo.setProperties(dbInfo.getExtendedProperties());
      String dbString = DatabaseRegistry.buildConnectionDescriptorString(dlgInfo);

      Enumeration keys = properties.propertyNames();
      Vector used = new Vector();
      while (keys.hasMoreElements()) {
        String key = keys.nextElement().toString();
        // Every connection key suffix must be an integer, since new Integer throws
        // NumberFormatException otherwise.
        if (key.startsWith(connectionUrlPrefix) && !key.endsWith(useExtendedPropsSuffix)) {
          String num = key.substring(connectionUrlPrefix.length());
          used.addElement(new Integer(num));
        }
      }

      // Picks the smallest unused number; with connectionURL.0 and connectionURL.2 present, i ends
      // at 1.
      int i = 0;
      for (; ; ) {
        boolean found = false;
        int mySize = used.size();
        for (int j = 0; j < mySize; j++) {
          if (((Integer) used.elementAt(j)).intValue() == i) {
            found = true;
            break;
          }
        }
        if (!found) {
          break;
        }
        i++;
      }

      properties.put(connectionUrlPrefix + Integer.toString(i), dbString);
      properties.put(connectionUrlPrefix + Integer.toString(i) + useExtendedPropsSuffix,
                     dbInfo.getUseExtendedProperties() ? "true" : "false");

      commit();
      // Once any database is registered, the sample search in getDatabases is skipped from then
      // on.
      Preferences.setLookedForSample(true);
      return true;
    }

    return false;
  }

  public static DatabaseInfo[] getDatabases() {
    DatabaseInfo[] databases = loadDatabases();
    if (databases.length == 0) {
      // The sample search runs only when no connections are registered and the preference is still
      // unset.
      if (!Preferences.getLookedForSample()) {
        databases = detectSampleDatabase();
      }
    }

    return databases;
  }

  /**
   * Returns the live shared set; changes made through it are saved only when commit runs.
   */
  public static Properties getProperties() {
    return properties;
  }

}
