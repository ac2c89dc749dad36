/*
 * A modal Swing dialog that lets the user edit four launcher paths and the name/value pairs in a
 * parameters file. The constructor reads the file named by the params buffer, builds one label and
 * text field per parameter line, and then shows the dialog, which blocks the caller until it is
 * disposed. On Update, the edited values go into the shared hashtable, the file is rewritten line
 * by line in its original order, and the caller's four StringBuffers are overwritten in place so
 * the caller sees the new paths. Closing the window instead ends the whole program.
 */
package org.caldanix.embryodb.apps.snlauncher;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;

/**
 * allows the user to manipulate the parameters for sn (which are contained in a
 * file)
 * 
 */
public class SetParamsDialog extends JDialog implements ActionListener
//==============================================================================
{
   private JButton		 iUpdate;
   private JSpinner		 iStartTime;
   /**
    * These four buffers belong to the caller and serve as the dialog's output: they are changed in
    * place on Update, since a constructor cannot return values.
    */
   private StringBuffer			 iSnite;
   private StringBuffer			 iTiffs;
   private StringBuffer			 iParams;
   private StringBuffer			 iZip;
   /**
    * Every raw line of the parameters file in order, including blanks, comments and skipped lines,
    * so the rewrite can reproduce the file's layout.
    */
   private Vector iFileLines;
   /**
    * Parameter names in file order; index i here matches iLabels[i] and iFields[i].
    */
   private Vector iParamsVec;
   /**
    * Maps each name to its first value token. If a name appears twice, the table keeps the later
    * value but the vector lists the name twice, so both rows show that value, and on Update the
    * last row's text wins for both lines.
    */
   private Hashtable iParamsHash;
   private JTextField[] iFields;
   private JLabel[] iLabels;
   private JTextField iSniteField;
   private JTextField iTiffsField;
   private JTextField iParamsField;
   private JTextField iZipField;
   private JFrame iFrame;

   private static final String CS = ", ";
   //-----------------------------------------------------------------------------   
   public SetParamsDialog(StringBuffer snite, StringBuffer tiffs, StringBuffer params, StringBuffer zipFile)
   //-----------------------------------------------------------------------------   
   {
      // Modal with a throwaway owner frame, so setVisible(true) below does not return until
      // dispose() is called.
      super(new JFrame(), true);

      // Closing is handled by processWindowEvent, which exits the program, rather than by hiding
      // the dialog.
      this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
      iSnite = snite;
      iTiffs = tiffs;
      iParams = params;
      iZip = zipFile;
      
      // Must run before makePanel, which sizes its arrays from iParamsVec; if the file cannot be
      // read the process exits here.
      readParams();
      
      JPanel pWhole = new JPanel();
      pWhole.setLayout(new BoxLayout(pWhole, BoxLayout.PAGE_AXIS));
      
      JPanel p = makePathsPanel();
      pWhole.add(p);
      
      JScrollPane paramsPane = makePanel();
      pWhole.add(paramsPane);

      JPanel pa = new JPanel();
      iUpdate = new JButton("Update");
      iUpdate.addActionListener(this);
      pa.add(iUpdate);
      pWhole.add(pa);
      pWhole.setOpaque(true);
 
      this.setTitle("Set SN Paths and Parameters");
      this.setContentPane(pWhole);
      this.setSize(new Dimension(500, 750));
      // Blocks here until Update disposes the dialog, so by the time the constructor returns the
      // buffers hold the new values.
      this.setVisible(true);
   }
   //-----------------------------------------------------------------------------------
   private JPanel makePathsPanel()
   //-----------------------------------------------------------------------------------
   {
      JPanel pWhole = new JPanel();
      pWhole.setLayout(new BoxLayout(pWhole, BoxLayout.PAGE_AXIS));
      
      JLabel l;
      JPanel p;
      
      l = new JLabel("Snite executable");
      iSniteField = new JTextField(iSnite.toString());
      p = new JPanel();
      p.setLayout(new BorderLayout());
      p.add(l, BorderLayout.WEST);
      p.add(iSniteField, BorderLayout.CENTER);
      pWhole.add(p);
      
      l = new JLabel("tiffs path");
      iTiffsField = new JTextField(iTiffs.toString());
      p = new JPanel();
      p.setLayout(new BorderLayout());
      p.add(l, BorderLayout.WEST);
      p.add(iTiffsField, BorderLayout.CENTER);
      pWhole.add(p);
      
      l = new JLabel("Parameters file");
      iParamsField = new JTextField(iParams.toString());
      p = new JPanel();
      p.setLayout(new BorderLayout());
      p.add(l, BorderLayout.WEST);
      p.add(iParamsField, BorderLayout.CENTER);
      pWhole.add(p);
      
      l = new JLabel("zip file");
      iZipField = new JTextField(iZip.toString());
      p = new JPanel();
      p.setLayout(new BorderLayout());
      p.add(l, BorderLayout.WEST);
      p.add(iZipField, BorderLayout.CENTER);
      pWhole.add(p);
      return pWhole;

   }

   //-----------------------------------------------------------------------------------
   private JScrollPane makePanel()
   //-----------------------------------------------------------------------------------
   {
      JPanel pWhole = new JPanel();
      pWhole.setLayout(new BoxLayout(pWhole, BoxLayout.PAGE_AXIS));
      
      // One row per parameter line; a file with only comments gives an empty scroll pane.
      iFields = new JTextField[iParamsVec.size()];
      iLabels = new JLabel[iParamsVec.size()];
      for (int i=0; i<iParamsVec.size(); i++)
      {
         JPanel p = new JPanel();
         p.setLayout(new GridLayout(1,2));
         
         String item = (String)iParamsVec.elementAt(i);
         iLabels[i] = new JLabel(item);
         String ss = (String)iParamsHash.get(item);
         iFields[i] = new JTextField(ss, 10);
         
         p.add(iLabels[i]);
         p.add(iFields[i]);
         pWhole.add(p);
      }
      
      JScrollPane sPane = new JScrollPane(pWhole);
      return sPane;
   }
   //-----------------------------------------------------------------------------------
   private void readParams()
   //-----------------------------------------------------------------------------------
   {
      try
      {
         // The path is taken from the params buffer as it stands at construction time.
         FileInputStream fis = new FileInputStream(iParams.toString());
         BufferedReader br = new BufferedReader(new InputStreamReader(fis));
         String s;
         
         iFileLines = new Vector();
         iParamsHash = new Hashtable();
         iParamsVec = new Vector();
         while ((s = br.readLine()) != null)
         {
            iFileLines.add(s);
            // Only the first character is checked, so a line like "  # note" is not treated as a
            // comment and becomes a parameter named "#".
            if (s.length() > 0 && s.charAt(0) != '#')
            {
               StringTokenizer st = new StringTokenizer(s);
               // A lone token such as "threshold" is reported and skipped as a parameter but still
               // kept in iFileLines; tokens after the second are ignored, so "a 5 extra" stores a
               // → 5.
               if (st.countTokens() < 2)
               {
                  System.out.println("possible bogus line in params file");
                  System.out.println(s);
                  continue;
               }
               String s1 = st.nextToken();
               String s2 = st.nextToken();
               iParamsHash.put(s1, s2);
               iParamsVec.add(s1);
            }
         }
         br.close();
      }
      catch (IOException ioe)
      {
         System.out.println("problem reading: " + iParams.toString());
         System.out.println("exiting snLauncher");
         // Any read failure ends the launcher with status 1 instead of showing an empty dialog.
         System.exit(1);
      }
   }
   
   //-----------------------------------------------------------------------------------   
   private void writeUpdatedParams()
   //-----------------------------------------------------------------------------------   
   {
      println("writeUpdatedParameters, ");
      try
      {
         // Opening for output truncates the file, so it is rebuilt entirely from iFileLines.
         FileOutputStream fos = new FileOutputStream(iParams.toString());
         PrintWriter pw = new PrintWriter(fos);

         for (int i=0; i<iFileLines.size(); i++)
         {
            String s = (String)iFileLines.elementAt(i);
            // Blank and comment lines pass through untouched, keeping the file's structure.
            if (s.length() == 0 || s.charAt(0) == '#')
            {
               pw.println(s);
               println(s);
            }
            else
            {
               StringTokenizer st = new StringTokenizer(s);
               // lines skipped as bogus when reading are written back unchanged
               if (st.countTokens() < 2)
               {
                  pw.println(s);
                  continue;
               }
               
               String s1 = st.nextToken();
               // The old value is discarded and replaced by the table's value, so "minSize 20 #
               // note" edited to 25 is written as "minSize 25", dropping any trailing text.
               st.nextToken();
               Object o = iParamsHash.get(s1);
               // A name missing from the table keeps its original line.
               if (o == null)
                  pw.println(s);
               else
               {
                  pw.println(s1 + " " + o);
                  println(s1 + " " + o);
               }
            }
         }
         // PrintWriter does not throw on write errors, so the catch below only sees failures to
         // open the file; close() flushes the buffered output.
         pw.close();
      }
      catch (IOException ioe)
      {
         ioe.printStackTrace();
         System.exit(1);
      }
   }
   
   /*--------------------------------------------------------------------------------
    * ActionListener interface implementation
    *--------------------------------------------------------------------------------*/
   //===================================================================================
   @Override
   public void actionPerformed(ActionEvent e)
   //===================================================================================
   {
      Object o = e.getSource();
      if (o == iUpdate)
      {
         // The labels still hold the original names, so this writes each field's text back under
         // its own name.
         for (int i=0; i<iParamsVec.size(); i++)
         {
            iParamsHash.put(iLabels[i].getText(), iFields[i].getText());
         }
         // This must run before iParams is overwritten below, so the values are saved to the
         // file that was read, not to a path typed into the field.
         writeUpdatedParams();
         // replace() keeps the caller's buffer objects and swaps their contents, which is how the
         // caller receives the edited paths.
         iSnite.replace(0, iSnite.length(), iSniteField.getText()); 
         iTiffs.replace(0, iTiffs.length(), iTiffsField.getText()); 
         iParams.replace(0, iParams.length(), iParamsField.getText()); 
         iZip.replace(0, iZip.length(), iZipField.getText()); 
         // Releases the modal wait in the constructor.
         this.dispose();
         return;
      }
   }
   //============================================================================================================
   @Override
   public void processWindowEvent(WindowEvent e) 
   //============================================================================================================
   {
      // Closing the window quits the whole program with status 1, so there is no way to cancel the
      // dialog and keep running.
      if (e.getID() == WindowEvent.WINDOW_CLOSING)
      {
         System.out.println("user exited the program");
         System.exit(1);
      }
   }
   
   //-----------------------------------------------------------------------------------
   private static void println(String s)
   //-----------------------------------------------------------------------------------
   {
      // Echoes the rewritten lines to standard output as a trace of what was saved.
      System.out.println(s);
   }
   
   private static final DecimalFormat DF1 = new DecimalFormat("####.##");
   private static final DecimalFormat DF4 = new DecimalFormat("####.####");
}
