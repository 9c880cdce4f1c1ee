/*
 * Displays the source text of a ProcedureInfo in a scrolling text area under the tab title
 * Res.text. activate casts the node and replaces the whole text each time.
 */
package com.borland.jdbcx.dbviewers;

import com.borland.jdbcx.metadata.ProcedureInfo;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows the text of a procedure.
 */

public class ProcedureTextViewer extends JScrollPane implements Viewer {

  JTextArea textArea = new JTextArea();

  private void initLayout() throws Exception {
    this.getViewport().add(textArea, null);
  }

  public void closing() {

  }

  public void endEdit() {

  }

  public JComponent getComponent() {
    return this;
  }

  public void activate(Object activeNode) {
    showText((ProcedureInfo)activeNode);
  }

  public String getTabText() {
    return Res.text;
  }

  private void showText(ProcedureInfo procedureInfo) {
    // An empty text shows Res.notAvailable instead; getText must not return null, since its length
    // is read first.
    textArea.setText(
        (procedureInfo.getText().length() > 0) ? procedureInfo.getText()
        : Res.notAvailable);
  }

  public ProcedureTextViewer() {
    try {
      initLayout();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
