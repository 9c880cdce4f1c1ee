/*
 * A frame with two cards, an image label and a text area, that shows a data set column on one of
 * them. showText and showImage bind the matching component, flip to its card and set the title to
 * "Column: " plus the column name. dataSetClosing unbinds both components and resets the title to
 * the none caption. The constructor creates both components before layoutComponents adds them as
 * cards.
 */
package com.borland.jdbcx.blobviewer;

import com.borland.dbswing.JdbLabel;
import com.borland.dbswing.JdbTextArea;
import com.borland.dx.dataset.DataSet;
import com.fourthpass.runtimedh.RuntimeHelper;

import java.awt.CardLayout;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.SwingConstants;

public class BlobViewerFrame extends JFrame {
   JdbTextArea textArea;
   JdbLabel imageLabel;
  CardLayout cardLayout = new CardLayout();
    private void layoutComponents() throws Exception {

    setIconImage(
        (new ImageIcon(RuntimeHelper.getResource(  getClass(),"image/icon.gif"))).getImage());
    getContentPane().setLayout(cardLayout);
    getContentPane().add(imageLabel, "jdbLabel");
    getContentPane().add(textArea, "jdbTextArea1");
    // Gives the image card a 100 by 100 preferred size, which only matters if the frame is later
    // packed. setSize below fixes the initial size at 200 by 200.
    imageLabel.setPreferredSize(new Dimension(100, 100));
    imageLabel.setHorizontalAlignment(SwingConstants.CENTER);

    setSize(200,200);
  }

  private void updateTitle(String caption){
    // Index 1 is the pattern "Column: {0}". For example, the caption "PHOTO" gives the title
    // "Column: PHOTO", and noneCaption gives "Column: None".
    setTitle(Res.bundle.format(1,caption));
  }

 public void setNoColumnCaption() {
    updateTitle(Res.noneCaption);
 }

  /**
   * Clears both components, not just the visible card, so neither keeps reading from the closed
   * data set.
   */
  public void dataSetClosing() {
    textArea.setDataSet(null);
    textArea.setColumnName(null);
    imageLabel.setDataSet(null);
    imageLabel.setColumnName(null);
    updateTitle(Res.noneCaption);
  }

  public void showText(DataSet ds, String colName) {
    textArea.setDataSet(ds);
    textArea.setColumnName(colName);
    cardLayout.show(getContentPane(), "jdbTextArea1");
    updateTitle(colName);
  }

  public void showImage(DataSet ds, String colName) {
    imageLabel.setDataSet(ds);
    // Uses setColumnNameIcon rather than setColumnName, so the column value is shown as the
    // label's icon.
    imageLabel.setColumnNameIcon(colName);
    cardLayout.show(getContentPane(), "jdbLabel");
    updateTitle(colName);
  }

  public BlobViewerFrame() {
    imageLabel=new JdbLabel();
    textArea=new JdbTextArea();
    try {
      layoutComponents();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
}
