/*
 * Loads the blob viewer's two strings from ResTable once, when the class is initialised. It uses
 * the same indexed-table scheme as the jdbcx Res class: a CRC32 check, then copying by position
 * into static fields. Table resolves strings only by index, and getStringById reads a field of
 * this class by name.
 */
package com.borland.jdbcx.blobviewer;

import com.fourthpass.runtimedh.RuntimeHelper;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Res {
  /**
   * A bundle of any other type fails this cast during class initialisation.
   */
  static final Table bundle = (Table)ResourceBundle.getBundle("com.borland.jdbcx.blobviewer.ResTable");

  /**
   * Index 0, "None", is used by BlobViewerFrame as the column part of its title when no column is
   * shown.
   */
  static final String noneCaption;
  /**
   * Holds the raw "Column: {0}" pattern. BlobViewerFrame formats index 1 through bundle.format
   * instead of reading this field.
   */
  static final String columnCaption;
  public static class Table extends ResourceBundle {
 public long    CRC32; 
 public String id= "com.borland.jdbcx.blobviewer.Res.Table";
 public String[] strings;
 public Enumeration getKeys () {return null;}
 /**
  * A bad index gives id plus the index. For example, index 5 gives
  * "com.borland.jdbcx.blobviewer.Res.Table5".
  */
 public String getString(int i) {try {return strings[i];} catch( Exception e){return id+i;} }
 protected Object handleGetObject(String key) {return null;}

  public final String format(int i, Object a0) { return MessageFormat.format(strings[i], a0); }
  public final String format(int i, Object a0, Object a1) { return MessageFormat.format(strings[i], a0, a1); }
  public final String format(int i, Object a0, Object a1, Object a2) { return MessageFormat.format(strings[i], a0, a1, a2); }
  public final String format(int i, Object[] a) { return MessageFormat.format(strings[i], a); }
  public static long getCRC32() { return 2894063419L;}
  public static String getId() { return "package com.borland.jdbcx.blobviewer; res";}
  public Table() { CRC32 = 2894063419L; }


  }
  public static String getString( int i){  return bundle.getString(i);}
  private static final long expectedCrc=2894063419L;
static {
long crc = expectedCrc;  try{crc=bundle.CRC32;}catch(Exception e){}
// A CRC32 of 0 skips the check. Any other mismatch aborts class initialisation.
if(crc!=0 && crc!=expectedCrc) throw new MissingResourceException("Mismatching resources","com.borland.jdbcx.blobviewer.ResTable",null);
  noneCaption = bundle.getString(0);
  columnCaption = bundle.getString(1);

}
 // Class whose static fields getStringById looks up, loaded on first use
 static Class callerClass; 
/** @hidden
 *  @throws NoClassDefFoundError if the specified class is not found.
 */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch( java.lang.ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
/**
 * Returns null for an unknown name or any other failure. The class is loaded once and cached in
 * callerClass.
 */
public static String getStringById(String id){
  try{
    return (String)RuntimeHelper.getDeclaredField( callerClass == null ? (callerClass=classForName("com.borland.jdbcx.blobviewer.Res"))
     : callerClass,id).get(null);
    }catch (Exception e){}return null;
  }
}
