package com.borland.jdbcx.common;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Icons cut from a horizontal sheet of square tiles, and grayed copies of icons.
 */
public class Icons {

  /** Gives the icon of each tile of one sheet. */
  public static class IconFactory {
    private final Image sheet;
    private final int tileSize;

    IconFactory(Image sheet, int tileSize) {
      this.sheet = sheet;
      this.tileSize = tileSize;
    }

    /** The tile at that index; a sheet too narrow for it gives its last tile. */
    public Icon getIcon(int index) {
      int tiles = Math.max(1, sheet.getWidth(null) / tileSize);
      int x = Math.min(index, tiles - 1) * tileSize;
      CropImageFilter crop = new CropImageFilter(x, 0, tileSize, tileSize);
      return new ImageIcon(Toolkit.getDefaultToolkit().createImage(new FilteredImageSource(sheet.getSource(), crop)));
    }
  }

  public static IconFactory getIconFactory(Image sheet, int tileSize) {
    return new IconFactory(sheet, tileSize);
  }

  /** A grayed copy of the icon, or null for null. */
  public static Icon getDisabledIcon(Icon icon) {
    if (icon == null) {
      return null;
    }
    Image image;
    if (icon instanceof ImageIcon) {
      image = ((ImageIcon) icon).getImage();
    }
    else {
      BufferedImage painted = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
      icon.paintIcon(null, painted.getGraphics(), 0, 0);
      image = painted;
    }
    return new ImageIcon(Images.getDisabledImage(image));
  }
}
