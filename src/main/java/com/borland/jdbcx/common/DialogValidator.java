/*
 * Veto hook: OK closes showModalDialog's dialog only when validateDialog returns true.
 */
package com.borland.jdbcx.common;

public interface DialogValidator {
    boolean validateDialog();
}
