package com.borland.jdbcx.common;

import java.util.Hashtable;

/**
 * Class for handling in memory storage of user names and passwords
 */
public class Passwords {
  // Maps a key to user and password
  // (as a 2 element String array containing user and then password)
  static Hashtable savedCredentials = new Hashtable ();

  public Passwords () {
  }

  public static void removeAll () {
    savedCredentials.clear ();
  }

  /**
   * Returns null for a URL never saved. Otherwise it returns the stored array itself, user first
   * and then password.
   */
  public static String[] getUserAndPassword (String url) {
    Object o = savedCredentials.get (url);
    return (o != null) ? (String[]) o : null;
  }

  public static void save (String url, String user, String password) {
    // The first save for a URL wins; later saves are ignored until removeAll. A null URL throws,
    // as Hashtable rejects null keys.
    if (savedCredentials.get (url) == null) {
      String[] userAndPassword = new String[] {user, password};
      savedCredentials.put (url, userAndPassword);
    }
  }
}
