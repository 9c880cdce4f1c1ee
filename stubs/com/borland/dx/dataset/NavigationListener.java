// Stand-in for the missing library class com.borland.dx.dataset.NavigationListener, written from this program's calls.
package com.borland.dx.dataset;

import java.util.EventListener;

/** Told whenever the current row of a data set changes. */
public interface NavigationListener extends EventListener {
  void navigated(NavigationEvent e);
}
