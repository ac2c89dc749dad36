/*
 * Describes the Glazed Lists table columns for EmbryoXML rows: one column per name in
 * EmbryoXML.elem, each showing the record string at the same index. Every cell is editable, and an
 * edit writes straight into the row's record array, then registers the row through
 * EmbryoDB.addEditedEmbryo.
 */
package org.caldanix.embryodb;

import ca.odell.glazedlists.gui.WritableTableFormat;

public class EmbryoTableFormat implements WritableTableFormat {
  
  
 EmbryoDB iEmbryoDB;
 int iLen;
 
  private static final String CS = ", ";

  public EmbryoTableFormat( EmbryoDB edb) {
     iEmbryoDB = edb;
     // The count is taken once, so the column set is fixed when this object is made.
     iLen = EmbryoXML.elem.length;
  }

  public int getColumnCount() {
    return iLen;
  }

  public String getColumnName(int column) {
    if(column<iLen) {
       return EmbryoXML.elem[column];
    }
    throw new IllegalStateException();
  }

  public Object getColumnValue(Object baseObject, int column) {
    EmbryoXML ex = (EmbryoXML)baseObject;
    if(column<iLen) {
      return ex.iRecord[column];
    }
    throw new IllegalStateException();
  }
  
  
  public boolean isEditable(Object baseObject, int column) { return true; }

  public Object setColumnValue(Object baseObject, Object editedValue, int column) {
    EmbryoXML base = (EmbryoXML) baseObject;
    base.iRecord[column] = (String)editedValue;
    
    // record the updated embryo in the list of edited embryos
    iEmbryoDB.addEditedEmbryo(base);

    return null;
  }



  public static void main( String[] x ) {}

  private static void println( String s ) {
    System.out.println( s );
  }
}
