// Stand-in for the missing library class com.borland.dx.dataset.DataSetView, written from this program's calls.
package com.borland.dx.dataset;

/**
 * A second cursor over the rows of a storage data set; it reads the storage's rows directly, so it
 * sees them as they are, and registers no listeners on it.
 */
public class DataSetView extends DataSet {
  private StorageDataSet storageDataSet;

  public void setStorageDataSet(StorageDataSet storageDataSet) {
    this.storageDataSet = storageDataSet;
  }

  StorageDataSet storage() {
    if (storageDataSet == null) {
      throw new DataSetException("The view has no storage data set");
    }
    return storageDataSet;
  }
}
