/*
 * Loads the indexed string table ResTable once, when the class is initialised, and copies each
 * entry into a named static field such as aboutTitle or saveButton. Before copying, the static
 * block compares the table's CRC32 with an expected value and refuses to initialise on a mismatch.
 * Entries are fetched by position, not by key, so the field order here and the array order in
 * ResTable must stay in step. getStringById offers lookup of those same fields by their field
 * name.
 */
package com.borland.jdbcx;

import com.fourthpass.runtimedh.RuntimeHelper;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Res {
  /**
   * getBundle returns the ResTable instance, which is cast to Table so its indexed getString and
   * format methods can be used. A bundle of another type would fail this cast during class
   * initialisation.
   */
  static final Table bundle = (Table)ResourceBundle.getBundle("com.borland.jdbcx.ResTable");
  static final String aboutTitle;
  static final String aboutBlank;
  static final String usage;
  static final String appName;
  static final String openMenu;
  static final String openBlank;
  static final String newMenu;
  static final String newBlank;
  static final String applyButton;
  static final String applyBlank;
  static final String cancelButton;
  static final String cancelBlank;
  static final String closeButton;
  static final String closeBlank;
  static final String createTableMenu;
  static final String createTableBlank;
  static final String deleteMenu;
  static final String deleteBlank;
  static final String viewMenu;
  static final String viewBlank;
  static final String toolbarItem;
  static final String toolbarBlank;
  static final String statusbarItem;
  static final String statusbarBlank;
  static final String blobExplorerItem;
  static final String blobExplorerBlank;
  static final String refreshItem;
  static final String refreshBlank;
  static final String optionsMenu;
  static final String optionsBlank;
  static final String contentsItem;
  static final String contentsBlank;
  static final String fileMenu;
  static final String fileBlank;
  static final String exitItem;
  static final String exitBlank;
  static final String helpMenu;
  static final String helpBlank;
  static final String aboutMenu;
  static final String aboutMenuBlank;
  static final String noUrlsMessage;
  static final String alertTitle;
  static final String odbcTutorialMessage;
  static final String saveChangesPrompt;
  static final String saveButton;
  /**
   * A bundle addressed by array index. Its keyed side is empty: getKeys returns null and
   * handleGetObject returns null for every key, so ResourceBundle's keyed getString(String) throws
   * MissingResourceException.
   */
  public static class Table extends ResourceBundle {
 public long    CRC32; 
 public String id= "com.borland.jdbcx.Res.Table";
 public String[] strings;
 public Enumeration getKeys () {return null;}
 /**
  * A bad index, or a null strings array, yields id plus the index instead of throwing. For
  * example, index 99 gives "com.borland.jdbcx.Res.Table99".
  */
 public String getString(int i) {try {return strings[i];} catch( Exception e){return id+i;} }
 protected Object handleGetObject(String key) {return null;}
 /**
  * Unlike getString(int), the format methods have no fallback, so a bad index throws
  * ArrayIndexOutOfBoundsException.
  */
 public final String format(int i, Object a0) { return MessageFormat.format(strings[i], a0); }
 public final String format(int i, Object a0, Object a1) { return MessageFormat.format(strings[i], a0, a1); }
 public final String format(int i, Object a0, Object a1, Object a2) { return MessageFormat.format(strings[i], a0, a1, a2); }
 public final String format(int i, Object[] a) { return MessageFormat.format(strings[i], a); }
 public static long getCRC32() { return 225786353L;}
 public static String getId() { return "package com.borland.jdbcx; res";}
 /**
  * The subclass inherits this constructor, so a loaded ResTable reports this CRC32 unless it
  * changes the value.
  */
 public Table() { CRC32 = 225786353L; }

  }
  public static String getString( int i){  return bundle.getString(i);}
  private static final long expectedCrc=225786353L;
static {
// If reading the field fails, crc keeps the expected value and the check below passes.
long crc = expectedCrc;  try{crc=bundle.CRC32;}catch(Exception e){}
// A CRC32 of 0 skips the check. Any other value that differs aborts class initialisation, so every
// later use of Res fails.
if(crc!=0 && crc!=expectedCrc) throw new MissingResourceException("Mismatching resources","com.borland.jdbcx.ResTable",null);
  // Index 0 is the first element of ResTable.messages, and each later index follows that array's
  // order.
  aboutTitle = bundle.getString(0);
  aboutBlank = bundle.getString(1);
  usage = bundle.getString(2);
  appName = bundle.getString(3);
  openMenu = bundle.getString(4);
  openBlank = bundle.getString(5);
  newMenu = bundle.getString(6);
  newBlank = bundle.getString(7);
  applyButton = bundle.getString(8);
  applyBlank = bundle.getString(9);
  cancelButton = bundle.getString(10);
  cancelBlank = bundle.getString(11);
  closeButton = bundle.getString(12);
  closeBlank = bundle.getString(13);
  createTableMenu = bundle.getString(14);
  createTableBlank = bundle.getString(15);
  deleteMenu = bundle.getString(16);
  deleteBlank = bundle.getString(17);
  viewMenu = bundle.getString(18);
  viewBlank = bundle.getString(19);
  toolbarItem = bundle.getString(20);
  toolbarBlank = bundle.getString(21);
  statusbarItem = bundle.getString(22);
  statusbarBlank = bundle.getString(23);
  blobExplorerItem = bundle.getString(24);
  blobExplorerBlank = bundle.getString(25);
  refreshItem = bundle.getString(26);
  refreshBlank = bundle.getString(27);
  optionsMenu = bundle.getString(28);
  optionsBlank = bundle.getString(29);
  contentsItem = bundle.getString(30);
  contentsBlank = bundle.getString(31);
  fileMenu = bundle.getString(32);
  fileBlank = bundle.getString(33);
  exitItem = bundle.getString(34);
  exitBlank = bundle.getString(35);
  helpMenu = bundle.getString(36);
  helpBlank = bundle.getString(37);
  aboutMenu = bundle.getString(38);
  aboutMenuBlank = bundle.getString(39);
  noUrlsMessage = bundle.getString(40);
  alertTitle = bundle.getString(41);
  odbcTutorialMessage = bundle.getString(42);
  saveChangesPrompt = bundle.getString(43);
  saveButton = bundle.getString(44);

}
 // Class whose static fields getStringById looks up, loaded on first use
 static Class callerClass; 
/** @hidden
 *  @throws NoClassDefFoundError if the specified class is not found.
 */
  static Class classForName(String className) {
    // Turns the checked ClassNotFoundException into an error, so callers need not declare it.
    try {
      return Class.forName(className);
    } catch( java.lang.ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
/**
 * Looks up the static field of Res whose name is id and reads it with get(null). The class is
 * loaded on the first call and cached in callerClass. Any exception, including an unknown name or
 * a non-String field, makes the method return null.
 */
public static String getStringById(String id){
  try{
    return (String)RuntimeHelper.getDeclaredField(callerClass == null ? (callerClass=classForName("com.borland.jdbcx.Res"))
     : callerClass,id).get(null);
    }catch (Exception e){}return null;
  }
}
