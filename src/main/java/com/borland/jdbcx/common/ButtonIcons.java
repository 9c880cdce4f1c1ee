/*
 * Holds shared button icons that are loaded once, when the class initializes. One icon comes from
 * its own image resource, and the rest are cut from a sheet image by index.
 */
package com.borland.jdbcx.common;

import com.fourthpass.runtimedh.RuntimeHelper;

import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ButtonIcons {
  /**
   * Cached class object of this class, used to resolve the image resources.
   */
  static Class ownerClass;


  public static final Icon ICON_OPEN;
  public static final Icon ICON_DELETE;
  public static final Icon ICON_CLOSE;
  public static final Icon ICON_CANCEL;
  public static final Icon ICON_APPLY;

  /**
   * Static initializers run in textual order, so this one runs before the static block and fills
   * ownerClass; the block then reuses it.
   */
  public static final Icon ICON_DOTDOTDOT =
      new javax.swing.ImageIcon(RuntimeHelper.getResource(ownerClass == null ? (ownerClass = classForName("com.borland.jdbcx.common.ButtonIcons")) : ownerClass, "image/dotdotdot.gif"));

  // ***************************************************************************************
  // Variables used during initialization
  // ***************************************************************************************

  private static final Image sheetImage;
  private static final Icons.IconFactory iconFactory;

  static {
    sheetImage =
      Images.getImage(ownerClass == null ? (ownerClass = classForName("com.borland.jdbcx.common.ButtonIcons")) : ownerClass,
                      "image/buttons16.gif");
    iconFactory = Icons.getIconFactory(sheetImage, 16);
    // Each constant takes a fixed index, 0 to 4, in the sheet, so reordering the sheet changes
    // which icon each constant gets.
    ICON_APPLY = iconFactory.getIcon(0);
    ICON_CANCEL = iconFactory.getIcon(1);
    ICON_CLOSE = iconFactory.getIcon(2);
    ICON_DELETE = iconFactory.getIcon(3);
    ICON_OPEN = iconFactory.getIcon(4);
  }

  /**
   * Turns ClassNotFoundException into the unchecked NoClassDefFoundError so it can be used in
   * static initializers, which cannot throw checked exceptions.
   */
  static Class classForName(String className)
  {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
