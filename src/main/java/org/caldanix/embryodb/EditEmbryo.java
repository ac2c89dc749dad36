/*
 * Shows a non-modal dialog for viewing and changing one embryo record, whose attribute names come
 * from EmbryoXML.elem and whose values are the strings of an EmbryoXML record, matched by index.
 * The base constructor builds one labelled row per attribute, most with text fields and some with
 * editable combo boxes copied from the main window's selection lists, then fills them from the
 * record of the table row selected in EmbryoDB; the other constructors run it and then refill the
 * rows from another record. Update copies every field back, writes the array with
 * EmbryoXML.writeXML and pushes each value into the table's anchor row.
 */
package org.caldanix.embryodb;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ComboBoxEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListModel;

public class EditEmbryo extends JDialog implements ActionListener {
  String iEmbryoFileName;
  String iEmbryoPath;
  String[] iAttributes;
  String[] iValues;
  EmbryoXML iEmbryo;
  /**
   * One editor per attribute, index-aligned with iAttributes; each is a JTextField or, for indices
   * 2, 3, 4, 5 and 10, a JComboBox, so every reader and writer tests instanceof to pick the
   * access.
   */
  JComponent[] iFields;
  JLabel[] iLabels;
  JComponent[] iDummy;
  JButton iUpdate;
  JButton iCancel;
  JButton iEstimate;
  /**
   * Start directory of the file chooser; getFile replaces it with each approved choice, so the
   * next browse opens there.
   */
  String iFileOpenPath = cImageDir;
  JTextArea iComments;
  EmbryoDB iEmbryoDB;
  EmbryoXML iEmbryoXML;
  static String cImageDir = "/nfs/labshare/";
  private static final String CS = ", ";


  public EditEmbryo( EmbryoDB edb ) {
    // Owned by the main frame but not modal, so the main table stays usable while the dialog is
    // open.
    super( EmbryoDB.iFrame, false );
    iEmbryoDB = edb;
    setDefaultCloseOperation( JDialog.DISPOSE_ON_CLOSE );
    JPanel pWhole = new JPanel();
    pWhole.setLayout( new BoxLayout( pWhole, BoxLayout.PAGE_AXIS  ) );
    // The same array EmbryoXML holds, not a copy; its order fixes the field indices used below,
    // and at least 15 names are needed because index 14 is read.
    iAttributes = EmbryoXML.elem;
    // All null at this point, so makePanel creates its text fields empty; the real values arrive
    // once the record is loaded.
    iValues = new String[iAttributes.length];
    JScrollPane paramsPane = makePanel();
    pWhole.add( paramsPane );
    JPanel pText = new JPanel();
    iComments = new JTextArea( 5, 40 );
    iComments.setLineWrap( true );
    pText.add( iComments );
    pWhole.add( pText );
    JPanel pa = new JPanel();
    iUpdate = new JButton( "Update" );
    iUpdate.addActionListener( this );
    pa.add( iUpdate );
    iCancel = new JButton( "Cancel" );
    iCancel.addActionListener( this );
    pa.add( iCancel );
    iEstimate = new JButton( "Estimate" );
    iEstimate.addActionListener( this );
    pa.add( iEstimate );
    pWhole.add( pa );
    pWhole.setOpaque( true );
    setTitle( "EditEmbryo" );
    setContentPane( pWhole );
    setSize( new Dimension( 500, 750 ) );
    setVisible( true );
    // The record to edit is the one named in column 0 of the row selected in the main table.
    int r = iEmbryoDB.iEmbryoJTable.getSelectedRow();
    String series = (String)( iEmbryoDB.iEmbryoTableModel.getValueAt( r, 0 ) );
    try {
      iEmbryoXML = new EmbryoXML( series );
    } catch (Exception e) {
      println( "bogus xml file: " + series );
    }
    // iValues is now the record's own array, so values copied into it in update also change this
    // EmbryoXML object.
    iValues = iEmbryoXML.iRecord;

    for (int i = 0; i < iAttributes.length; i++) {
      if (iFields[i] instanceof JTextField) {
        ((JTextField)( iFields[i] )).setText( iValues[i] );
      } else {
        ((JComboBox)( iFields[i] )).setSelectedItem( iValues[i] );
      }
      // Index 14 also holds the comment, shown again in the larger text area.
      if (i == 14)
        iComments.setText( iValues[i] );
    }
  }

  public EditEmbryo( EmbryoDB edb, String embryoName ) {
    // The base constructor has already filled the fields from the selected table row; the loop
    // below overwrites them with the record read from the named file.
    this( edb );
    iEmbryoFileName = embryoName;
    iEmbryoPath = new File( iEmbryoFileName ).getParent();
    try {
      iEmbryoXML = new EmbryoXML( iEmbryoFileName );
    } catch (Exception e) {
      println( "bogus xml file: " + iEmbryoFileName );
    }
    iValues = iEmbryoXML.iRecord;

    for (int i = 0; i < iAttributes.length; i++) {
      println( iAttributes[i] + ", " + iValues[i] );
      if (iFields[i] instanceof JTextField) {
        ((JTextField)( iFields[i] )).setText( iValues[i] );
      } else {
        ((JComboBox)( iFields[i] )).setSelectedItem( iValues[i] );
      }
    }
    iComments.setText( iValues[14] );
  }

  public EditEmbryo( EmbryoDB edb, EmbryoXML embryoXML ) {
    this( edb );
    // The given record is shown, but iEmbryoXML still holds the one loaded from the selected row,
    // and update stores into that one.
    iEmbryo = embryoXML;
    iValues = iEmbryo.iRecord;

    for (int i = 0; i < iAttributes.length; i++) {
      if (iFields[i] instanceof JTextField) {
        ((JTextField)( iFields[i] )).setText( iValues[i] );
      } else {
        ((JComboBox)( iFields[i] )).setSelectedItem( iValues[i] );
      }
    }
    iComments.setText( iValues[14] );
  }




  private JScrollPane makePanel() {
    JPanel pWhole = new JPanel();
    pWhole.setLayout( new BoxLayout( pWhole, BoxLayout.PAGE_AXIS  ) );
    // These arrays are created here, so makePanel must run before any code touches iFields or
    // iLabels.
    iFields = new JComponent[iAttributes.length];
    iLabels = new JLabel[iAttributes.length];
    iDummy = new JComponent[iAttributes.length];


    for (int i = 0; i < iAttributes.length; i++) {
      JPanel p = new JPanel();
      String item = iAttributes[i];
      iLabels[i] = new JLabel( item );
      String ss = iValues[i];
      // GridLayout(1, 0) puts the label, the field and any button side by side in equal widths.
      p.setLayout( new GridLayout( 1, 0 ) );
      p.add( iLabels[i] );
      iFields[i] = new JTextField( ss, 10 );
      p.add( iFields[i] );

      JButton jb = null;
      // The button text doubles as its action command, and actionPerformed reads the digits after
      // browse as a field index, so browse8 fills field 8.
      if (i == 8) {
        jb = new JButton( "browse8" );
        p.add( jb );
        jb.addActionListener( this );
      } else if (i == 9) {
        jb = new JButton( "browse9" );
        p.add( jb );
        jb.addActionListener( this );

      } else if (i == 6) {
        jb = new JButton( "browse6" );
        p.add( jb );
        jb.addActionListener( this );
      } else if (i == 1) {
        jb = new JButton( "now" );
        p.add( jb );
        jb.addActionListener( this );
      } else if (i == 2) {
        JList jl = iEmbryoDB.iPersonsSelect.getJList();
        ListModel mod = jl.getModel();
        Vector v = new Vector();

        for (int j = 0; j < mod.getSize(); j++) {
          v.add( mod.getElementAt( j ) );
        }
        JComboBox jcb = new JComboBox( v );
        jcb.setEditable( true );
        // Component 1 is the text field just added after the label; inserting the combo box at the
        // same position keeps it between the label and any button.
        p.remove( 1 );
        iFields[i] = jcb;
        p.add( iFields[i], 1 );
      } else if (i == 3) {
        JList jl = iEmbryoDB.iStrainSelect.getJList();
        addComboBox( jl, i, p );
      } else if (i == 4) {
        JList jl = iEmbryoDB.iTreatmentSelect.getJList();
        addComboBox( jl, i, p );
      } else if (i == 10) {
        JList jl = iEmbryoDB.iEditedbySelect.getJList();
        addComboBox( jl, i, p );
      } else if (i == 5) {
        JList jl = iEmbryoDB.iRedSignalSelect.getJList();
        addComboBox( jl, i, p );
      }
      pWhole.add( p );
    }
    JScrollPane sPane = new JScrollPane( pWhole );
    return sPane;
  }


  public void test() {
    // Prints each entry of the persons list with its position, the same entries the person combo
    // box is built from.
    JList jl = iEmbryoDB.iPersonsSelect.getJList();
    ListModel mod = jl.getModel();

    for (int i = 0; i < mod.getSize(); i++) {
      println( "test, " + i + ", " + mod.getElementAt( i ) );
    }
  }



  private void addComboBox( JList jlist, int index, JPanel p ) {
    ListModel mod = jlist.getModel();
    // Items are copied into a new Vector, so the combo box keeps this snapshot and later changes
    // to the list do not reach it.
    Vector v = new Vector();

    for (int j = 0; j < mod.getSize(); j++) {
      v.add( mod.getElementAt( j ) );
    }

    JComboBox jcb = new JComboBox( v );
    jcb.setEditable( true );
    p.remove( 1 );
    iFields[index] = jcb;
    p.add( iFields[index], 1 );
  }


  private void addComboBox( Hashtable h, int index, JPanel p ) {
    // The choices are the table's keys in its own iteration order, not sorted.
    Object[] oa = h.keySet().toArray();
    JComboBox jcb = new JComboBox( oa );
    jcb.setEditable( true );
    p.remove( 1 );
    iFields[index] = jcb;
    p.add( iFields[index], 1 );
  }



  private void update() {
    for (int i = 0; i < iAttributes.length; i++) {
      if (iFields[i] instanceof JTextField) {
        iValues[i] = ((JTextField)( iFields[i] )).getText();
      } else {
        iValues[i] = (String)( ((JComboBox)( iFields[i] )).getSelectedItem() );
      }
    }
    // Set after the loop so the comment area, not the text field at index 14, decides the stored
    // comment.
    iValues[14] = iComments.getText();

    // The whole value array goes to the database location; afterwards the same array becomes the
    // record's value array, not a copy.
    EmbryoXML.writeXML( EmbryoDB.cDBLocation, iValues );
    iEmbryoXML.iRecord = iValues;
    for( int i=0; i<iValues.length; i++ ) {
      String value = iValues[i]; 
      JTable table = iEmbryoDB.iEmbryoJTable; 
      // The row is the table's current anchor, read again on each pass, so if the selection moved
      // since the dialog opened, the values land on the newly anchored row.
      int rAnchor = table.getSelectionModel().getAnchorSelectionIndex(); 
      // i is a model column; the index returned by MyTableModelListener.toView is what is passed
      // to JTable.setValueAt, which takes view coordinates.
      int col = MyTableModelListener.toView( table, i );
      table.setValueAt(value, rAnchor, col);
    } //for
  }


  private void estimate() {
    // Field 6 is the one the browse6 button fills, so a chosen directory is the usual input.
    String maindir = ((JTextField)( iFields[6] )).getText();
    println( "estimate: " + maindir );
    if (maindir == null)
      return;
    File f = new File( maindir );
    if (!f.exists()) {
      println( "estimate: file does not exist" );
      return;
    }

    // Without a series name no other estimate is tried, since the annots and acetree estimates
    // take the series as input.
    String series = CsvTest.seriesEstimate( maindir );
    println( "estimate: series=" + series );
    if (series == null)
      return;
    String date = CsvTest.dateEstimate( maindir );
    String person = CsvTest.personEstimate( maindir );
    String timepts = CsvTest.timePointsEstimate( maindir );
    String annots = CsvTest.annotsEstimate( maindir, series );
    String acetree = CsvTest.acetreeEstimate( maindir, series );
    println( "estimate: date=" + date );
    println( "estimate: person=" + person );
    println( "estimate: timepts=" + timepts );
    println( "estimate: annots=" + annots );
    println( "estimate: acetree=" + acetree );

    // Each non-empty estimate replaces its field and turns the text red; no code in this class
    // sets the colour back, so the red stays for the dialog's life.
    if (valid( series )) {
      JTextField tf = ((JTextField)( iFields[0] ));
      tf.setForeground( Color.red );
      tf.setText( series );
    }

    if (valid( timepts )) {
      JTextField tf = ((JTextField)( iFields[7] ));
      tf.setForeground( Color.red );
      tf.setText( timepts );
    }

    if (valid( date )) {
      JTextField tf = ((JTextField)( iFields[1] ));
      tf.setForeground( Color.red );
      tf.setText( date );
    }



    // Field 2 is the person combo box; setting the editor item as well as the selection shows the
    // name even when it is not among the list's choices.
    if (valid( person )) {
      JComboBox tf = ((JComboBox)( iFields[2] ));
      ComboBoxEditor cbe = tf.getEditor();
      cbe.getItem();
      cbe.setItem( person );
      tf.setSelectedItem( person );
    }

    if (valid( annots )) {
      JTextField tf = ((JTextField)( iFields[8] ));
      tf.setForeground( Color.red );
      tf.setText( annots );
    }
    if (valid( acetree )) {
      JTextField tf = ((JTextField)( iFields[9] ));
      tf.setForeground( Color.red );
      tf.setText( acetree );
    }
  }


  private boolean valid( String s ) {
    // Null and the empty string both count as no estimate.
    if (s != null && s.length() > 0)
      return true;
    return false;
  }


  private void getFile( int k ) {
    JFileChooser fc = new JFileChooser( iFileOpenPath );
    // Directories are selectable too, which field 6 needs as input for estimate.
    fc.setFileSelectionMode( JFileChooser.FILES_AND_DIRECTORIES );
    int returnVal = fc.showOpenDialog( null );
    String path = "";

    if (returnVal == JFileChooser.APPROVE_OPTION) {
      path = fc.getSelectedFile().getPath();
      iFileOpenPath = path;
      ((JTextField)( iFields[k] )).setText( path );
      System.out.println( "You chose to open this file: " + path );
    }
  }

  private void getDate() {
    Date date = new Date();
    // The pattern gives eight digits: year, then month, then day, each zero-padded.
    SimpleDateFormat sdf = new SimpleDateFormat( "yyyyMMdd" );
    ((JTextField)( iFields[1] )).setText( sdf.format( date ) );
  }

  public void actionPerformed( ActionEvent e ) {
    Object o = e.getSource();
    // The three fixed buttons are matched by identity, and the others by their action command.
    if (o == iUpdate) {
      update();
    } else if (o == iCancel) {
      dispose();
    } else if (o == iEstimate) {
      estimate();
    } else {
      String command = e.getActionCommand();
      if (command.indexOf( "browse" ) == 0) {
        // browse is six characters long, so substring(6) leaves only the index; browse9 gives 9.
        int k = Integer.parseInt( command.substring( 6 ) );
        println( "actionPerformed: " + k );
        getFile( k );
      } else if (command.indexOf( "now" ) == 0) {
        getDate();
      }
    }
  }


  public static void main( String[] x ) {


  }

  private static void println( String s ) {
    System.out.println( s );
  }
}
