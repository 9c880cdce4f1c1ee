// Stand-in for the missing library class com.borland.dx.dataset.SortDescriptor, written from this program's calls.
package com.borland.dx.dataset;

/**
 * Row order of a data set. The program only asks for insertion order (no keys, option 16), and
 * data sets keep their rows in that order (as changed by moveRow), so nothing is sorted.
 */
public class SortDescriptor {
  public SortDescriptor(String name, String[] keys, boolean[] descending, String locale, int options) {
  }
}
