/*
 * Lays out one index as a three-column table: row 0 shows the unique flag, and each row r from 1
 * on shows indexed column r-1, with its name in column 1 and its direction in column 2. Only rows
 * 0 and 1 carry a label in column 0; later rows leave it null.
 */
package com.borland.jdbcx.dbviewers;

import com.borland.jdbcx.metadata.IndexInfo;

import javax.swing.table.AbstractTableModel;

/**
 * Table model for IndexViewer
 */
public class IndexViewerModel extends AbstractTableModel {

  IndexInfo indexInfo;

  public Object getValueAt(int rowIndex, int columnIndex) {

    String retval = null;

    switch (rowIndex) {
      case 0:
        switch (columnIndex) {
          case 0:
            retval = Res.unique;
            break;

          case 1:
            // A non-unique index shows Res.blankValue39 instead of the yes text.
            retval = indexInfo.getUnique() ? Res.yesText : Res.blankValue39;
            break;

          default:
            break;
        }
        break;

      case 1:
        switch (columnIndex) {
          case 0:
            retval = Res.columns;
            break;

          case 1:
            // Row 1 and the default branch both map to indexed column rowIndex - 1; this case adds
            // only the Res.columns label in column 0.
            retval = indexInfo.getIndexedColumns()[0].getField().
                getColumnName();
            break;

          case 2:
            retval = indexInfo.getIndexedColumns()[0].getDirectionString();
            break;

          default:
            break;
        }
        break;

      default:
        switch (columnIndex) {
          case 1:
            // For example, an index on three columns gives 4 rows, and row 3 reads
            // getIndexedColumns()[2].
            retval = indexInfo.getIndexedColumns()[rowIndex - 1].getField().
                getColumnName();
            break;

          case 2:
            retval = indexInfo.getIndexedColumns()[rowIndex - 1].
                getDirectionString();
            break;

          default:
            break;
        }
        break;
    }

    return retval;
  }

  public int getColumnCount() {
    return 3;
  }

  public int getRowCount() {
    // There is one row for the unique flag plus one per indexed column, so with no indexed columns
    // only row 0 is requested.
    return 1 + indexInfo.getIndexedColumns().length;
  }

  /**
   * @param _indexInfo information for index
   */
  public IndexViewerModel(IndexInfo _indexInfo) {
    indexInfo = _indexInfo;
  }

}
