// Stand-in for the missing library class com.borland.dx.dataset.TableDataSet, written from this program's calls.
package com.borland.dx.dataset;

/** An in-memory table: columns are given with setColumns, rows are inserted by the program or the user. */
public class TableDataSet extends StorageDataSet {
}
