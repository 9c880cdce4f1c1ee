package com.fourthpass.runtimedh;

import java.lang.reflect.Field;
import java.net.URL;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Small runtime helpers shared by the program: resources relative to a class, reflection and the
 * look and feel.
 */
public class RuntimeHelper {

  /** The resource of that name relative to the class's package, or null when it is missing. */
  public static URL getResource(Class c, String name) {
    return c.getResource(name);
  }

  public static Field getDeclaredField(Class c, String name) throws NoSuchFieldException {
    return c.getDeclaredField(name);
  }

  public static Class loadClass(String name) throws ClassNotFoundException {
    return Class.forName(name);
  }

  /** A look and feel that this platform cannot use leaves the current one. */
  public static void setLookAndFeel(String className) throws Exception {
    try {
      UIManager.setLookAndFeel(className);
    }
    catch (ClassNotFoundException | UnsupportedLookAndFeelException e) {
      // keep the current look and feel
    }
  }
}
