// Stand-in for the missing library class com.borland.dx.dataset.EditAdapter, written from this program's calls.
package com.borland.dx.dataset;

/**
 * Edit listener with empty methods, told after a row was inserted (pending), added (an insert
 * posted), updated (an edit posted) or deleted.
 */
public class EditAdapter {
  public void inserted(DataSet dataSet) {}

  public void added(DataSet dataSet) {}

  public void updated(DataSet dataSet) {}

  public void deleted(DataSet dataSet) {}
}
