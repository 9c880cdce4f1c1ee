/*
 * Presents one foreign key as a fixed four-row, two-column property sheet for a Swing table, with
 * a Res label in column 0 and the matching value in column 1. Rows are, in order, delete rule,
 * update rule, importing fields and referenced table. Every value is read from the held ForeignKey
 * on each call, and any other cell yields null.
 */
package com.borland.jdbcx.dbviewers;

import com.borland.jdbcx.metadata.ForeignKey;

import javax.swing.table.AbstractTableModel;

/**
 * The table model for the foreign key viewer
 */
public class ForeignKeyViewerModel extends AbstractTableModel {

  /**
   * Set only by the constructor; every value cell and the field label in row 2 dereference it.
   */
  ForeignKey foreignKey;

  public Object getValueAt(int row, int col) {
    Object retval = null;

    switch (row) {
      case 0:
        switch (col) {
          case 0:
            retval = Res.deleteRuleColumn;
            break;

          case 1:
            retval = foreignKey.getTextForRule(foreignKey.getDeleteRule());
            break;

          default:
            break;
        }
        break;

      case 1:
        switch (col) {
          case 0:
            retval = Res.updateRuleColumn;
            break;

          case 1:
            retval = foreignKey.getTextForRule(foreignKey.getUpdateRule());
            break;

          default:
            break;
        }
        break;

      case 2:
        switch (col) {
          case 0:
            // The plural label is used only when more than one importing field exists, so zero or
            // one field both get the singular form.
            retval = (foreignKey.getImportTableFields().length > 1) ? Res.foreignKeyFields
                    : Res.foreignKeyField;
            break;

          case 1:
            // Joins field names with commas and no spaces, adding a separator only once concat is
            // non-empty: fields A and B give "A,B", and no fields give an empty string.
            String concat = "";
            for (int i = 0; i < foreignKey.getImportTableFields().length; i++) {
              if (concat.length() > 0) {
                concat += ",";
              }
              concat += foreignKey.getImportTableFields()[i];
            }

            retval = concat;
            break;

          default:
            break;
        }
        break;

      case 3:
        switch (col) {
          case 0:
            retval = Res.referenceTable;
            break;

          case 1:
            retval = foreignKey.getImportTable();
            break;

          default:
            break;
        }
        break;

      default:
        break;
    }

    return retval;
  }

  public int getColumnCount() {
    return 2;
  }

  /**
   * Must match the four row cases handled in getValueAt, as getColumnCount must match its two
   * column cases.
   */
  public int getRowCount() {
    return 4;
  }

  /**
   * @param _foreignKey foreign key to display in table model
   */
  public ForeignKeyViewerModel(ForeignKey _foreignKey) {
    foreignKey = _foreignKey;
  }
}
