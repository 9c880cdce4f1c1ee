// Stand-in for the missing com.borland.dbswing library, written from this program's calls.
package com.borland.dbswing;

/**
 * Constructing it would install translated Swing UI strings. Only the host supplies those, so this
 * stand-in leaves the look and feel's own strings in place.
 */
public class IntlSwingSupport {
}
