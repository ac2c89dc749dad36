package org.caldanix.embryodb;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Copies a text field's text into the table cell at the anchor row and column.
 */
public class UpdateAnchorAction extends AbstractAction {
  JTable table;
  private static final String CS = ", ";


  UpdateAnchorAction( JTable table ) {
    super( "Set Anchor" );
    this.table = table;
  }

  public void actionPerformed(ActionEvent evt) {
    // Get the text field from the event's source
    JTextField textField = (JTextField) evt.getSource();

    // Get the anchor selection indices
    int rAnchor = table.getSelectionModel().
                          getAnchorSelectionIndex();
    // View index. setValueAt takes view coordinates, so it is used unconverted.
    int vcAnchor = table.getColumnModel().getSelectionModel().
                             getAnchorSelectionIndex();
    
    
    // Set the text from the text field as the value
    String colName = table.getColumnName( vcAnchor );
    // For the "checkedby" column, the text is also written to model column 10, mapped to its
    // current view position.
    if (colName.equals( "checkedby" )) {
       println( "UpdateAnchorAction.actionPerformed, " + colName );
        int k = MyTableModelListener.toView( table, 10 );
        table.setValueAt(textField.getText(), rAnchor, k);
    }
    // Used only in the log line below.
    int modelCol = MyTableModelListener.toModel( table, vcAnchor );
    
  
    table.setValueAt(textField.getText(), rAnchor, vcAnchor);
    println( "UpdateAnchorAction.actionPerformed, " + rAnchor
                + CS + vcAnchor + CS + modelCol );
    // Move the focus from the text field back to the table
      
    table.requestFocus();
  }
  
    public static void main( String[] x ) {
    
  }
  
  private static void println( String s ) {
        System.out.println( s );
    }

} //class
