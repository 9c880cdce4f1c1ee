// Stand-in for the missing library class com.borland.dx.dataset.NavigationEvent, written from this program's calls.
package com.borland.dx.dataset;

import java.util.EventObject;

/** Sent to NavigationListeners; the source is the data set. */
public class NavigationEvent extends EventObject {
  public NavigationEvent(DataSet source) {
    super(source);
  }
}
