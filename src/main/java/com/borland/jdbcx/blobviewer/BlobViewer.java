/*
 * Shows the contents of one column of a DataSet in a BlobViewerFrame, as an image for BINARY
 * columns and as text otherwise. invokeBlobViewer keeps a static list of viewers and refuses to
 * create a second one for the same table, data set and column. initialize attaches two listeners:
 * a DSClosing that blanks the frame when the data set closes, and a window listener that disposes
 * the viewer when the table's enclosing window closes. dispose undoes everything: it leaves the
 * list, removes both listeners and disposes the frame.
 */
package com.borland.jdbcx.blobviewer;

import com.borland.dbswing.JdbTable;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.OpenAdapter;
import com.borland.dx.dataset.Variant;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Objects;
import java.util.Vector;

public class BlobViewer {
  JdbTable table=null;
  String columnName=null;
  DataSet dataSet=null;
  BlobViewerFrame frame=null;
  DSClosing dsClosing=null;
  Window parentWindow=null;
  WindowAdapter parentListener=null;

  /**
   * Registry of open viewers, guarded by synchronizing on the vector itself.
   */
  private static Vector instances = new Vector();
  /**
   * Returns null when an equal viewer is already registered. The caller then gets no handle to
   * that existing viewer.
   */
  public static BlobViewer invokeBlobViewer(JdbTable table,DataSet ds,String col){
    BlobViewer result = null;
    // When table, data set and column are all null, the duplicate check is skipped, so such calls
    // always create a new viewer.
    if(table!=null || ds!=null || col!=null){
      if (findExisting(table,ds,col)){
        return result;
      }
      }
      result = new BlobViewer(table,ds,col);
      synchronized(instances){
        instances.addElement(result);
      }
      return result;
  }


  /**
   * A match needs all three values to be equal, with two nulls counting as equal. Any exception
   * during the scan is swallowed and reported as no match.
   */
  private static boolean findExisting(JdbTable table,DataSet ds,String col){
     boolean result = false;
     try{
      synchronized(instances){
        for (int i=0;i<instances.size();i++){
           BlobViewer b = (BlobViewer)instances.elementAt(i);
           if (Objects.equals(table, b.getTable()) && Objects.equals(col, b.getColumnName())
               && Objects.equals(ds, b.getDataSet())){
            result = true;
            break;
           }
          }
        }
    }catch(Exception e){
    }
    return result;
 }

 /**
  * Uses equals, which BlobViewer does not override, so only this exact instance is removed, and
  * only its first occurrence.
  */
 static private void removeInstance(BlobViewer bv){
    synchronized(instances){
      for (int i=0;i<instances.size();i++){
      if (bv.equals(instances.elementAt(i))){
          instances.removeElementAt(i);
          break;
        }
      }
    }
  }

 void disposeFrame(){
  if (frame!=null){
    frame.dispose();
    frame=null;
  }
 }

  void unregister(){
   removeInstance(this);
  }

  void removeListeners(){
   if (dataSet!=null) dataSet.removeOpenListener(dsClosing);
   if (parentWindow!=null) parentWindow.removeWindowListener(parentListener);
  }
String getColumnName(){
  return columnName;
}

 DataSet getDataSet(){
    return dataSet;
  }
  JdbTable getTable(){
    return table;
  }

 /**
  * Also serves re-targeting through setGridDataAndCol, so old listeners are removed first.
  * Otherwise the old data set or window would keep calling this viewer.
  */
 void initialize(JdbTable table, DataSet ds, String col) {
        removeListeners();
        // another data set is shown afresh, even under the same column name
        if (ds != dataSet) columnName = null;
        this.table = table;
        this.dataSet = ds;

      if (dataSet != null && col!=null) {
        setColumn(col);
        try {
          dsClosing = new DSClosing();
          dsClosing.init(this);
        }
        catch (Exception e) {
        }
      }
      else {
        // Reached when either the data set or the column is missing; the frame title then names no
        // column.
        frame.setNoColumnCaption();
      }

      if (getTable() != null) {

     Component parent;
     // Climbs the parent chain to the first Window. The loop body is empty, so parent ends either
     // as that window or as null.
     for( parent=getTable().getParent(); parent != null && ! (parent instanceof Window); parent=parent.getParent());
     if (parent != null){
       parentWindow = (Window)parent;
       parentWindow.addWindowListener(parentListener = new WindowAdapter() {
         BlobViewer viewer;
        public void windowClosing(WindowEvent ev){
          viewer.dispose();
        }
        {viewer=BlobViewer.this;}          // init anonimous
       } );
      }
    }


  }

 /**
  * Unregistering first lets invokeBlobViewer create a fresh viewer for the same triple afterwards.
  */
 public void dispose(){
  unregister();
  removeListeners();
  if (frame!=null){
    frame.dispose();
    frame=null;
  }
 }

  public Frame getFrame(){
    return frame;
  }

 public boolean isVisible(){
    return frame.isVisible();
   }

 public void setVisible(boolean visible){
    frame.setVisible(visible);
   }

  /**
   * Does nothing when the name is unchanged or there is no data set. A lookup failure, or a
   * missing column, falls back to text display.
   */
  public void setColumn(String newColName){
     if(newColName.equals(columnName) || dataSet==null) return;
     columnName = newColName;
    
     if( dataSet != null && columnName!=null ) {
      Column col=null;
      try{
         col=dataSet.getColumn(columnName);
      }catch(Exception e){col=null;}
          if( col !=null ) {
             // columns of data type Variant.BINARY are displayed as images
             if( col.getDataType()==Variant.BINARY )
              frame.showImage(dataSet,newColName);
             else
              frame.showText(dataSet,newColName);
          }
          else frame.showText(dataSet,newColName);
     }
  }


 public void setGridDataAndCol(JdbTable table,DataSet ds,String colName){
  initialize(table,ds,colName);
 }

  /**
   * Private, so instances come from invokeBlobViewer, which also registers them. The frame must
   * exist before initialize, which calls into it. It is shown only when a table was given.
   */
  private BlobViewer(JdbTable table, DataSet ds, String col) {
    frame = new BlobViewerFrame();
    initialize(table, ds, col);

    frame.validate();
     if (this.getTable() != null) {
       this.frame.setVisible(true);
     }
   }
   /**
    * Listens for the data set closing. closing clears the viewer's column and data set, so a later
    * removeListeners or setColumn skips the closed data set.
    */
   class DSClosing extends OpenAdapter {
       BlobViewer owner;
       public void init(BlobViewer vi) {
       owner = vi;
         try {
           owner.dataSet.addOpenListener(this);
         }
        catch (Exception e) {}
         
       }

     public void closing(DataSet dataSet) {
       owner.columnName = null;
       owner.frame.dataSetClosing();
       // Removes the listener itself, so it does not outlive the data set it watched.
       owner.dataSet.removeOpenListener(this);
       owner.dataSet = null;
     }

   }   //endof DSClosing
}
