// Stand-in for the missing library class com.borland.dx.dataset.OpenAdapter, written from this program's calls.
package com.borland.dx.dataset;

/** Open listener with an empty method, told when a data set is being closed. */
public class OpenAdapter {
  public void closing(DataSet dataSet) {}
}
