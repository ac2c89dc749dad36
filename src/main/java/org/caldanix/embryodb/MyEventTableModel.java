/*
 * Extends the Glazed Lists EventTableModel only so that code in this package can read its
 * protected swingThreadSource list through getSwingThreadSource.
 */
package org.caldanix.embryodb;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.TransformedList;
import ca.odell.glazedlists.gui.TableFormat;
import ca.odell.glazedlists.swing.EventTableModel;

public class MyEventTableModel extends EventTableModel {
  
  public MyEventTableModel(EventList source, TableFormat tableFormat) {
     super( source, tableFormat );
  }
  
  TransformedList getSwingThreadSource() {
     return swingThreadSource;
  }
  
  public static void main( String[] x ) {}
  
  
}
