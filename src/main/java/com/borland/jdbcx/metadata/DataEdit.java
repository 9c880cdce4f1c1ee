package com.borland.jdbcx.metadata;

/**
 * This interface provides the characteristics of a metadata object that may
 * be edited.
 */
public interface DataEdit {

  /**
   * Sets the new state.
   */
  public void setNew(boolean n);

  /**
   * Returns whether the metadata object is new (i.e., it was not defined previously).
   */
  public boolean isNew();

  /**
   * Sets the dirty state.
   */
  public void setDirty(boolean dirty);

  /**
   * Gets the dirty state.
   */
  public boolean isDirty();

  /**
   * Restores the previously committed attributes.
   */
  public void rollbackEdit();

  /**
   * Commits the current attributes.
   */
  public void commitEdit();

  /**
   * Prepares to edit the current metadata attributes.
   */
  public void beginEdit();
}
