/*
 * Reads and writes user settings as string properties of the DatabaseRegistry. Each getter reads
 * its property with a default, and each boolean getter returns true only when the value is exactly
 * "true", so "TRUE" or any other text counts as false. Each setter writes its value and then calls
 * DatabaseRegistry.commit. The boolean defaults are true except lookedForSample, which is false;
 * tnsnames defaults to the empty string and loadOption to 2.
 */
package com.borland.jdbcx.common;

import com.borland.jdbcx.dbregistry.DatabaseRegistry;

import java.util.Properties;

/**
 * Stores any preferences that the user may choose in the properties of the
 * DatabaseRegistry.
 */
public class Preferences {
  /**
   * Keys under which each preference is saved; renaming one makes the getter fall back to its
   * default for values saved under the old key.
   */
  private static final String db2LinuxWorkaroundKey = "db2LinuxWorkaround";
  private static final String displayAllSchemasKey = "displayAllSchemas";
  private static final String lookedForSampleKey = "lookedForSample";
  private static final String displayAllUdtsKey = "displayAllUDTs";
  private static final String displayAndSortBySchemaKey = "displayAndSortBySchema";
  private static final String generateCatalogKey = "generateCatalog";
  private static final String useTransactionsKey = "useTransactions";
  private static final String tnsNamesKey = "tnsnames";
  private static final String rememberPasswordsKey = "rememberPasswords";
  private static final String loadOptionKey = "loadOption";
  private static final String liveQueryKey = "liveQuery";
  // Predefined true and false strings
  private static final String falseValue = "false";
  /**
   * Every boolean is stored as one of these two strings, and the getters compare against trueValue
   * case-sensitively.
   */
  private static final String trueValue = "true";

  public Preferences () {
  }

  /**
   * A missing key reads as true, so the workaround stays on until it is explicitly turned off.
   */
  public static boolean getDb2LinuxHack () {
    Properties properties = DatabaseRegistry.getProperties ();
    String value = properties.getProperty (db2LinuxWorkaroundKey, trueValue);
    return value.equals (trueValue);
  }

  /**
   * Writes into the registry's properties object and commits at once; because every setter commits
   * on its own, changing several preferences commits several times.
   */
  public static void setDb2LinuxHack (boolean db2LinuxHack) {
    Properties properties = DatabaseRegistry.getProperties ();
    properties.put (db2LinuxWorkaroundKey, db2LinuxHack ? trueValue : falseValue);
    DatabaseRegistry.commit ();
  }

  public static boolean getDisplayAllSchemas () {
    Properties properties = DatabaseRegistry.getProperties ();
    String value = properties.getProperty (displayAllSchemasKey, trueValue);
    return value.equals (trueValue);
  }

  public static void setDisplayAllSchemas (boolean displayAllSchemas) {
    Properties properties = DatabaseRegistry.getProperties ();
    properties.put (displayAllSchemasKey, displayAllSchemas ? trueValue : falseValue);
    DatabaseRegistry.commit ();
  }

  /**
   * The only boolean preference that defaults to false, so it reads false until
   * setLookedForSample(true) is called.
   */
  public static boolean getLookedForSample () {
    Properties properties = DatabaseRegistry.getProperties ();
    String value = properties.getProperty (lookedForSampleKey, falseValue);
    return value.equals (trueValue);
  }

  public static void setLookedForSample (boolean lookedForSample) {
    Properties properties = DatabaseRegistry.getProperties ();
    properties.put (lookedForSampleKey, lookedForSample ? trueValue : falseValue);
    DatabaseRegistry.commit ();
  }

  public static boolean getDisplayAllUdts () {
    Properties properties = DatabaseRegistry.getProperties ();
    String value = properties.getProperty (displayAllUdtsKey, trueValue);
    return value.equals (trueValue);
  }

  public static void setDisplayAllUdts (boolean displayAllUdts) {
    Properties properties = DatabaseRegistry.getProperties ();
    properties.put (displayAllUdtsKey, displayAllUdts ? trueValue : falseValue);
    DatabaseRegistry.commit ();
  }

  public static boolean getUseTransactions () {
    Properties properties = DatabaseRegistry.getProperties ();
    String value = properties.getProperty (useTransactionsKey, trueValue);
    return value.equals (trueValue);
  }

  public static void setUseTransactions (boolean useTransactions) {
    Properties properties = DatabaseRegistry.getProperties ();
    properties.put (useTransactionsKey, useTransactions ? trueValue : falseValue);
    DatabaseRegistry.commit ();
  }


  public static void setDisplayAndSortBySchema (boolean mode) {
    Properties properties = DatabaseRegistry.getProperties ();
    properties.put (displayAndSortBySchemaKey, mode ? trueValue : falseValue);
    DatabaseRegistry.commit ();
  }

  public static boolean getDisplayAndSortBySchema () {
    Properties properties = DatabaseRegistry.getProperties ();
    String value = properties.getProperty (displayAndSortBySchemaKey, trueValue);
    return value.equals (trueValue);
  }

  public static void setGenerateCatalog (boolean generateCatalog) {
    Properties properties = DatabaseRegistry.getProperties ();
    properties.put (generateCatalogKey, generateCatalog ? trueValue : falseValue);
    DatabaseRegistry.commit ();
  }

  public static boolean getGenerateCatalog () {
    Properties properties = DatabaseRegistry.getProperties ();
    String generateCatalog = properties.getProperty (generateCatalogKey, trueValue);
    return generateCatalog.equals (trueValue);
  }

  /**
   * Stored as given; because Properties is a Hashtable, a null argument throws
   * NullPointerException.
   */
  public static void setTnsNames (String tnsNames) {
    Properties properties = DatabaseRegistry.getProperties ();
    properties.put (tnsNamesKey, tnsNames);
    DatabaseRegistry.commit ();
  }

  /**
   * Returns the empty string when no value has been saved.
   */
  public static String getTnsNames () {
    Properties properties = DatabaseRegistry.getProperties ();
    return properties.getProperty (tnsNamesKey, "");
  }

  public static void setRememberPasswords (boolean rememberPasswords) {
    Properties properties = DatabaseRegistry.getProperties ();
    properties.put (rememberPasswordsKey, rememberPasswords ? trueValue : falseValue);
    DatabaseRegistry.commit ();
  }

  public static boolean getRememberPasswords () {
    Properties properties = DatabaseRegistry.getProperties ();
    String rememberPasswords = properties.getProperty (rememberPasswordsKey, trueValue);
    return rememberPasswords.equals (trueValue);
  }

  /**
   * The value is normalized before it is stored, so setLoadOption(3) saves "2".
   */
  public static void setLoadOption (int loadOption) {
    String loadOptionAsString = String.valueOf (normalizeLoadOption (loadOption));
    Properties properties = DatabaseRegistry.getProperties ();
    properties.put (loadOptionKey, loadOptionAsString);
    DatabaseRegistry.commit ();
  }

  /*
   * Maps any unknown load option to the default (2)
   */
  static int normalizeLoadOption (int loadOption) {
    // Only 0, 2 and 4 are kept as given; anything else, negatives included, becomes the default 2.
    int normalizedLoadOption = loadOption;
    switch (loadOption) {
      case 0:
      case 2:
      case 4: //no change
        break;
      default:
        normalizedLoadOption = 2;
    }
    return normalizedLoadOption;
  }

  /**
   * Starts at 2, so a missing or non-numeric property keeps the default: an empty string fails
   * parseInt and gives 2, "4" gives 4, and "7" parses but is normalized to 2.
   */
  public static int getLoadOption () {
    int loadOption = 2; //default value
    Properties properties = DatabaseRegistry.getProperties ();
    String loadOptionAsString = properties.getProperty (loadOptionKey, "");
    try {
      loadOption = Integer.parseInt (loadOptionAsString);
    } catch (NumberFormatException nfe) {
      //no change
    }
    // Normalizing on read as well covers stored values that did not pass through setLoadOption.
    return normalizeLoadOption (loadOption);
  }

  public static void setLiveQuery (boolean liveQuery) {
    Properties properties = DatabaseRegistry.getProperties ();
    properties.put (liveQueryKey, liveQuery ? trueValue : falseValue);
    DatabaseRegistry.commit ();
  }

  /**
   * Defaults to true when no value has been saved.
   */
  public static boolean getLiveQuery () {
    Properties properties = DatabaseRegistry.getProperties ();
    String liveQuery = properties.getProperty (liveQueryKey, trueValue);
    return liveQuery.equals (trueValue);
  }
}
