/*
 * Contract for a per-driver tool that shows, edits and returns a URL.
 */
package com.borland.jdbcx.dialogs;

import java.awt.Component;

public interface UrlBuilder {
  boolean isAvailable();
  void show();
  boolean isOK();
  String getUrl();
  void setUrl(String url);
  void setOwner(Component owner);
}
