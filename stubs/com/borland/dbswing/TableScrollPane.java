// Stand-in for the missing com.borland.dbswing library, written from this program's calls.
package com.borland.dbswing;

import javax.swing.JScrollPane;

/** The scroll pane a JdbTable is shown in; JScrollPane does all its work. */
public class TableScrollPane extends JScrollPane {
}
