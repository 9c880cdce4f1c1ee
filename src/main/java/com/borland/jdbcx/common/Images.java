package com.borland.jdbcx.common;

import com.fourthpass.runtimedh.RuntimeHelper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;

import javax.swing.GrayFilter;

/**
 * Static cache of URL images, their grayed copies and a 16x16 red placeholder. Every method that
 * touches the maps is synchronized on the class.
 */
public final class Images {
  // Used to wait for images until they are fully loaded
  private static final MediaTracker mediaTracker = new MediaTracker (
    new Component () {});
  /**
   * Maps URL to Image. Entries are never removed, and a URL whose image could not be created stays
   * mapped to the placeholder.
   */
  private static final HashMap urlImages = new HashMap ();
  /**
   * Images already waited for, so later waits return at once.
   */
  private static final HashSet loadedImages = new HashSet ();
  private static final BufferedImage placeholderImage = new BufferedImage (
    16, 16, BufferedImage.TYPE_INT_RGB);
  private static final int tileSize = 16;

  // The placeholder is a red rect
  static {
    Graphics2D g = placeholderImage.createGraphics ();
    g.setColor (Color.red);
    g.fillRect (0, 0, tileSize, tileSize);
    // The placeholder is drawn in memory, so it is marked loaded and never goes through the
    // MediaTracker.
    loadedImages.add (placeholderImage);
  }

  // A cache of all disabled images
  static private HashMap disabledImages = new HashMap ();

  private static HashMap pendingImages = new HashMap ();
  static long counter = 0;

  /**
   * Waits until the given image has been fully loaded.
   * This operation is synchronized and should be fairly quick, since repeated
   * calls with the same image won't add it to the MediaTracker.
   * <p>
   * @param image The image who we want to wait for
   */
  public static synchronized void waitForImage (Image image) {
    if (loadedImages.contains (image)) {
      return;
    }
    // Every image shares tracker ID 0. Removing the image right after the wait, under the class
    // lock, keeps only one image on that ID at a time.
    mediaTracker.addImage (image, 0);
    // An interrupt ends the wait early, but the image is still recorded as loaded below.
    try { mediaTracker.waitForID (0); } catch (InterruptedException ie) { }
    mediaTracker.removeImage (image);
    loadedImages.add (image);
  }

  /**
   * Gets an Image object based on a URL
   * <p>
   * @param url The URL who we want an image from
   * @param wait Waits for the image to be loaded
   * @return The desired image
   */
  public static synchronized Image getImage (URL url, boolean wait) {
    Image image = (Image) urlImages.get (url);
    if (image == null) {
      image = Toolkit.getDefaultToolkit ().createImage (url);
      if (image == null) {
        image = placeholderImage;
      }
      urlImages.put (url, image);
    }
    if (wait) {
      waitForImage (image);
    }
    return image;
  }

  /**
   * Gets an Image object based on a URL
   * <p>
   * @param url The URL who we want an image from
   * @return The desired image
   */
  public static Image getImage (URL url) {
    return getImage (url, true);
  }

  /**
   * Obtains an Image with a URL pointing to a classloaded resource
   * <p>
   * @param clazz The class relative to which the resource is looked up
   * @param name The name of the resource
   * @param wait Waits for the image to be loaded
   * @return An Image for the given resource, or the placeholder if none is found
   */
  public static Image getImage (Class clazz, String name, boolean wait) {
    // A resource that is not found yields the placeholder, and nothing is cached for it.
    URL url = RuntimeHelper.getResource (clazz, name);
    return (url == null) ? placeholderImage : getImage (url, wait);
  }

  /**
   * Obtains an Image with a URL pointing to a classloaded resource
   * <p>
   * @param clazz The class relative to which the resource is looked up
   * @param name The name of the resource
   * @return An Image for the given resource, or the placeholder if none is found
   */
  public static Image getImage (Class clazz, String name) {
    return getImage (clazz, name, true);
  }

  /**
   * Generates a disabled version of the given image
   * <p>
   * @param image The original image
   * @return A disabled version of the given image
   */
  public static synchronized Image getDisabledImage (Image image) {
    // A null image gives null, not the placeholder.
    if (image == null) {
      return null;
    }
    Image disabledImage = (Image) disabledImages.get (image);
    if (disabledImage == null) {
      // The grayed copy is waited for before caching, so cached entries are ready to paint. The
      // cache is keyed by the original image.
      disabledImage = GrayFilter.createDisabledImage (image);
      waitForImage (disabledImage);
      disabledImages.put (image, disabledImage);
    }
    return disabledImage;
  }
  private Images () {
    // Can't construct this class
  }
}
