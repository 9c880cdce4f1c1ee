/*
 * Lets a node show a message in place of its normal label until it is cleared, as the implementing
 * classes' toString methods do.
 */
package com.borland.jdbcx.metadata;

public interface StatusMessage {
  void clearStatusMessage();

  void setStatusMessage(String statusMessage);
}
