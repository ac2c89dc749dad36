/*
 * Builds the whole program at construction. It parses each .xml file of the database folder into
 * an EmbryoXML kept in iEmbryos, chains four filter lists over that list and shows the last one in
 * a JTable through MyEventTableModel. iEmbryos is the one shared source: the strain, treatment and
 * field selects read it, and changed records are reported through addEditedEmbryo so that Save can
 * write them later. cDBLocation is static and EmbryoXML reads it too, so it must be set before the
 * constructor runs, as main does.
 */
package org.caldanix.embryodb;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.FilterList;
import ca.odell.glazedlists.matchers.MatcherEditor;
import ca.odell.glazedlists.swing.TextComponentMatcherEditor;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.caldanix.embryodb.filters.status.StatusMatcher;
import org.caldanix.embryodb.filters.status.StatusMatcherEditor;
import org.caldanix.embryodb.filters.strain.StrainSelect;
import org.caldanix.embryodb.filters.text.EmbryoTextFilterator;
import org.caldanix.embryodb.filters.treatment.TreatmentSelect;

/**
 * The program's start and main window: every record of the database folder in an editable table,
 * narrowed by the text, strain, treatment and status filters together.
 */
public class EmbryoDB implements ActionListener {
  static String cDBLocation = "/nfs/labshare/embryodb";
  /**
   * Static, so that other code reaches the one frame; each new EmbryoDB replaces it.
   */
  static JFrame iFrame;
  EventList iEmbryos = new BasicEventList();
  /** Records changed in the table since the last Save, each once. */
  Vector iEdited = new Vector();
  JTable iEmbryoJTable;
  MyEventTableModel iEmbryoTableModel;
  JTextField iFilter = new JTextField(20);
  public JCheckBox iComments = new JCheckBox("comments");
  JCheckBox iNew = new JCheckBox("New", true);
  JCheckBox iArchived = new JCheckBox("Archived", true);
  JCheckBox iDeleted = new JCheckBox("Deleted");
  JButton iClear = new JButton("Clear");
  JButton iEdit = new JButton("Edit");
  JButton iSave = new JButton("Save");
  JTextField iAnchor = new JTextField(20);
  StatusMatcherEditor iStatusMatcherEditor = new StatusMatcherEditor();
  StrainSelect iStrainSelect;
  TreatmentSelect iTreatmentSelect;
  FieldSelect iPersonsSelect;
  FieldSelect iRedSignalSelect;
  FieldSelect iEditedbySelect;

  /**
   * Reads every *.xml file of cDBLocation and shows the main window.
   */
  public EmbryoDB() {
    // listFiles gives null when the folder is missing or unreadable; the window then opens empty
    // instead of failing.
    File[] files = new File(cDBLocation).listFiles();
    if (files == null) {
      println("no database folder: " + cDBLocation);
      files = new File[0];
    }
    // File sorts by path name, so records enter iEmbryos, and the table, in file name order: a.xml
    // comes before b.xml.
    Arrays.sort(files);
    for (int i = 0; i < files.length; i++) {
      if (!files[i].getName().endsWith(".xml")) {
        continue;
      }
      // A file that fails to parse is reported and skipped, so one bad file doesn't stop the rest
      // from loading.
      try {
        iEmbryos.add(new EmbryoXML(files[i].getPath()));
      } catch (Exception e) {
        println("bogus xml file: " + files[i]);
      }
    }
    iStrainSelect = new StrainSelect(iEmbryos);
    iTreatmentSelect = new TreatmentSelect(iEmbryos);
    // The numbers are indexes into EmbryoXML.elem: 2 is person, 5 is redsignal and 10 is editedby.
    iPersonsSelect = new FieldSelect(iEmbryos, 2);
    iRedSignalSelect = new FieldSelect(iEmbryos, 5);
    iEditedbySelect = new FieldSelect(iEmbryos, 10);

    MatcherEditor[] filters = {
        new TextComponentMatcherEditor(iFilter, new EmbryoTextFilterator(this)),
        iStrainSelect, iTreatmentSelect, iStatusMatcherEditor };
    EventList shown = iEmbryos;
    for (int i = 0; i < filters.length; i++) {
      // each filter narrows what the ones before it let through
      shown = new FilterList(shown, filters[i]);
    }
    iEmbryoTableModel = new MyEventTableModel(shown, new EmbryoTableFormat(this));
    iEmbryoJTable = new JTable(iEmbryoTableModel);
    // With resizing off, the columns keep their widths and the scroll pane scrolls sideways
    // instead of squeezing every field into the frame.
    iEmbryoJTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    iAnchor.addActionListener(new UpdateAnchorAction(iEmbryoJTable));

    // One listener serves all seven buttons; actionPerformed tells them apart by source.
    AbstractButton[] buttons = { iComments, iNew, iArchived, iDeleted, iClear, iEdit, iSave };
    for (int i = 0; i < buttons.length; i++) {
      buttons[i].addActionListener(this);
    }
    JPanel pNorth = new JPanel();
    pNorth.add(new JLabel("filter"));
    pNorth.add(iFilter);
    pNorth.add(iComments);
    pNorth.add(iNew);
    pNorth.add(iArchived);
    pNorth.add(iDeleted);
    JPanel pWest = new JPanel();
    pWest.setLayout(new BoxLayout(pWest, BoxLayout.PAGE_AXIS));
    pWest.add(new JLabel("strain"));
    pWest.add(new JScrollPane(iStrainSelect.getJList()));
    pWest.add(new JLabel("treatment"));
    pWest.add(new JScrollPane(iTreatmentSelect.getJList()));
    pWest.add(iClear);
    JPanel pSouth = new JPanel();
    pSouth.add(new JLabel("anchor"));
    pSouth.add(iAnchor);
    pSouth.add(iEdit);
    pSouth.add(iSave);

    iFrame = new JFrame("EmbryoDB " + cDBLocation);
    // Closing the main window ends the whole JVM.
    iFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    iFrame.add(pNorth, BorderLayout.NORTH);
    iFrame.add(pWest, BorderLayout.WEST);
    iFrame.add(new JScrollPane(iEmbryoJTable), BorderLayout.CENTER);
    iFrame.add(pSouth, BorderLayout.SOUTH);
    iFrame.setSize(1000, 600);
    iFrame.setVisible(true);
  }

  /**
   * Keeps a record changed in the table, once, until Save writes it. The record is changed in
   * place, which the table model is not told of, so the table is repainted to show it.
   */
  void addEditedEmbryo(EmbryoXML embryo) {
    // contains compares with equals, which EmbryoXML leaves as identity, so the same object edited
    // twice is kept once.
    if (!iEdited.contains(embryo)) {
      iEdited.add(embryo);
    }
    iEmbryoJTable.repaint();
  }

  public void actionPerformed(ActionEvent e) {
    Object o = e.getSource();
    if (o == iComments) {
      // The filterator reads the check box as it filters, so the same text is set again to
      // filter anew.
      iFilter.setText(iFilter.getText());
    } else if (o == iClear) {
      iStrainSelect.clearSelection();
      iTreatmentSelect.clearSelection();
    } else if (o == iEdit) {
      // getSelectedRow is -1 when nothing is selected, and then no form opens.
      if (iEmbryoJTable.getSelectedRow() >= 0) {
        new EditEmbryo(this);
      }
    } else if (o == iSave) {
      // Each record is written to cDBLocation under its current series value, so the file name
      // follows any edit of field 0. writeXML prints failures instead of throwing, and the list is
      // cleared after the loop either way.
      for (int i = 0; i < iEdited.size(); i++) {
        EmbryoXML.writeXML(cDBLocation, ((EmbryoXML) iEdited.get(i)).iRecord);
      }
      iEdited.clear();
    } else {
      // Only the New, Archived and Deleted boxes reach this branch, since every other registered
      // button is handled above. The three states together replace the status matcher, and the
      // last filter list refilters.
      iStatusMatcherEditor.matcherChanged(new StatusMatcher(iNew.isSelected(),
          iArchived.isSelected(), iDeleted.isSelected()));
    }
  }

  /**
   * args[0], when given, is the database folder.
   */
  public static void main(String[] args) {
    if (args.length > 0) {
      cDBLocation = args[0];
    }
    new EmbryoDB();
  }

  private static void println(String s) {
    System.out.println(s);
  }
}
