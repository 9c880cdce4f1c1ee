/*
 * Tests how DatabaseRegistry stores connection descriptors in the settings file as connectionURL.n
 * entries and reads them back. It covers adding the same database twice, properties whose keys and
 * values hold "{", "=", "," and "}", and dropping a database. The file is read afresh through
 * TestDatabase and each entry is parsed with parseConnectionString, so the checks see what was
 * written rather than any cached state. Each test starts from no settings file.
 */
package com.borland.jdbcx.dbregistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.jdbcx.TestDatabase;
import com.borland.jdbcx.metadata.DatabaseInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

public class DatabaseRegistryTest {
  /** The connection descriptors stored in the settings file, read afresh. */
  private static List<ConnectionDescriptor> stored() throws Exception {
    Properties p = TestDatabase.storedSettings();
    List<ConnectionDescriptor> urls = new ArrayList<>();
    for (String key : p.stringPropertyNames()) {
      // Keys ending in ".useExtendedProps" sit beside the descriptor entries but hold no
      // connection string, so they are skipped.
      if (key.startsWith("connectionURL.") && !key.endsWith(".useExtendedProps")) {
        ConnectionDescriptor cd = new ConnectionDescriptor("");
        DatabaseRegistry.parseConnectionString(cd, p.getProperty(key));
        urls.add(cd);
      }
    }
    // Properties gives its keys in no set order, so entries are sorted by URL, putting mem:a
    // before mem:b.
    urls.sort((a, b) -> a.getConnectionURL().compareTo(b.getConnectionURL()));
    return urls;
  }

  @Test
  public void urlsAreStoredReadBackAndDropped() throws Exception {
    TestDatabase.freshSettings();
    Properties props = new Properties();
    props.put("shutdown", "true");
    // A key and value made of the characters that could delimit the stored string, to prove they
    // survive a round trip.
    props.put("odd{=,}key", "a=b,c");
    DatabaseInfo withUser = new DatabaseInfo("jdbc:hsqldb:mem:a", "org.hsqldb.jdbc.JDBCDriver", "SA", props);
    DatabaseInfo plain = new DatabaseInfo("jdbc:hsqldb:mem:b", "org.hsqldb.jdbc.JDBCDriver", "", null);
    assertTrue(DatabaseRegistry.addDatabase(withUser));
    assertTrue(DatabaseRegistry.addDatabase(plain));
    // A second add of the same database returns false and stores nothing new.
    assertFalse(DatabaseRegistry.addDatabase(plain));

    List<ConnectionDescriptor> urls = stored();
    assertEquals(2, urls.size());
    assertEquals("jdbc:hsqldb:mem:a", urls.get(0).getConnectionURL());
    assertEquals("org.hsqldb.jdbc.JDBCDriver", urls.get(0).getDriver());
    assertEquals("SA", urls.get(0).getUserName());
    // Both properties, odd characters included, read back equal to what was added.
    assertEquals(props, urls.get(0).getProperties());
    assertEquals("jdbc:hsqldb:mem:b", urls.get(1).getConnectionURL());
    assertEquals("org.hsqldb.jdbc.JDBCDriver", urls.get(1).getDriver());

    DatabaseInfo[] loaded = DatabaseRegistry.getDatabases();
    assertEquals(2, loaded.length);

    // Dropping rewrites the file, so only mem:a is left in it.
    assertTrue(DatabaseRegistry.dropDatabase(plain));
    urls = stored();
    assertEquals(1, urls.size());
    assertEquals("jdbc:hsqldb:mem:a", urls.get(0).getConnectionURL());
  }

  @Test
  public void urlsWithoutUserNameReadBackAsWritten() {
    TestDatabase.freshSettings();
    Properties props = new Properties();
    props.put("shutdown", "true");
    ConnectionDescriptor withProps = new ConnectionDescriptor("jdbc:hsqldb:mem:c");
    withProps.setDriver(TestDatabase.DRIVER);
    withProps.setProperties(props);
    ConnectionDescriptor bare = new ConnectionDescriptor("jdbc:hsqldb:mem:d");
    bare.setDriver(TestDatabase.DRIVER);
    for (ConnectionDescriptor written : new ConnectionDescriptor[] {withProps, bare}) {
      ConnectionDescriptor read = new ConnectionDescriptor("");
      // Round trip without a stored user name: the URL, driver and properties, null or not, must
      // read back equal to what was written.
      DatabaseRegistry.parseConnectionString(read, DatabaseRegistry.buildConnectionDescriptorString(written));
      assertEquals(written.getConnectionURL(), read.getConnectionURL());
      assertEquals(TestDatabase.DRIVER, read.getDriver());
      assertEquals(written.getProperties(), read.getProperties());
    }
  }
}
