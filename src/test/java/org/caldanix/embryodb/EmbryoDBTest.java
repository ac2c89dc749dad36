/*
 * Each test writes records a to d into a fresh temporary folder, points the static
 * EmbryoDB.cDBLocation at it and builds the window on the event thread. It then acts on components
 * through edt and reads the series column of the rows shown. The statuses are a 0 (New), b 1 and d
 * 4 (Archived) and c 2 (Deleted); the strains are s1 s2 s1 s2 and the treatments t1 t1 t2 t2, so
 * each filter leaves a distinct set. EditEmbryoTest and StatusMatcherTest reuse record, open and
 * edt.
 */
package org.caldanix.embryodb;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The main window's jobs, on a database folder of four records a, b, c and d, built as main
 * builds it. Status 2 (Deleted) of c hides it at the start.
 */
public class EmbryoDBTest {
  File iDir;
  EmbryoDB iDB;

  /**
   * Fields that aren't set stay empty. Person follows treatment, so only two persons exist, and
   * the comments field reads note plus the series.
   */
  public static String[] record(String series, String strain, String treatment, String status) {
    String[] values = new String[EmbryoXML.elem.length];
    Arrays.fill(values, "");
    values[0] = series;
    values[2] = "person " + treatment;
    values[3] = strain;
    values[4] = treatment;
    values[14] = "note " + series;
    values[15] = status;
    return values;
  }

  /** Writes the four records into a new folder and opens EmbryoDB on it. */
  static EmbryoDB open(File dir) throws Exception {
    EmbryoXML.writeXML(dir.getPath(), record("a", "s1", "t1", "0"));
    EmbryoXML.writeXML(dir.getPath(), record("b", "s2", "t1", "1"));
    EmbryoXML.writeXML(dir.getPath(), record("c", "s1", "t2", "2"));
    EmbryoXML.writeXML(dir.getPath(), record("d", "s2", "t2", "4"));
    EmbryoDB.cDBLocation = dir.getPath();
    EmbryoDB[] db = new EmbryoDB[1];
    // Swing components are built on the event thread; the one-element array lets the lambda hand
    // back the new window.
    edt(() -> db[0] = new EmbryoDB());
    return db[0];
  }

  /** The series of the rows shown, in order. */
  static String shown(EmbryoDB db) throws Exception {
    StringBuffer s = new StringBuffer();
    edt(() -> {
      for (int r = 0; r < db.iEmbryoJTable.getRowCount(); r++) {
        s.append(db.iEmbryoJTable.getValueAt(r, 0));
      }
    });
    return s.toString();
  }

  static void edt(Runnable r) throws Exception {
    // invokeAndWait blocks until r has run, so asserts after it see the result; it must not be
    // called from the event thread itself.
    SwingUtilities.invokeAndWait(r);
  }

  /** Selects as a mouse press does: the list says its value is adjusting meanwhile. */
  static void select(JList list, Object value) {
    list.setValueIsAdjusting(true);
    list.setSelectedValue(value, false);
    list.setValueIsAdjusting(false);
  }

  @Before
  public void setUp() throws Exception {
    iDir = Files.createTempDirectory("embryodb").toFile();
    iDB = open(iDir);
  }

  @After
  public void tearDown() throws Exception {
    edt(() -> EmbryoDB.iFrame.dispose());
  }

  @Test
  public void textFilterSearchesAllFieldsOrOnlyComments() throws Exception {
    assertEquals("abd", shown(iDB));
    // s1 is the strain of a and c, and c stays hidden by its status.
    edt(() -> iDB.iFilter.setText("s1"));
    assertEquals("a", shown(iDB));
    // With comments checked, only that field is searched, and no note holds s1.
    edt(() -> iDB.iComments.doClick());
    assertEquals("", shown(iDB));
    edt(() -> iDB.iFilter.setText("note b"));
    assertEquals("b", shown(iDB));
  }

  @Test
  public void strainAndTreatmentSelectionsFilterTogetherAndClear() throws Exception {
    edt(() -> select(iDB.iStrainSelect.getJList(), "s2"));
    assertEquals("bd", shown(iDB));
    // As the arrow keys select: no adjusting events.
    edt(() -> iDB.iTreatmentSelect.getJList().setSelectedValue("t2", false));
    assertEquals("d", shown(iDB));
    edt(() -> iDB.iClear.doClick());
    assertEquals("abd", shown(iDB));
    // After Clear, s1 selects a and the hidden c, so only a shows.
    edt(() -> iDB.iStrainSelect.getJList().setSelectedValue("s1", false));
    assertEquals("a", shown(iDB));
  }

  @Test
  public void statusBoxesShowTheirGroups() throws Exception {
    // Deleted adds c; unchecking New then hides a (status 0), and unchecking Archived hides b and
    // d (1 and 4).
    edt(() -> iDB.iDeleted.doClick());
    assertEquals("abcd", shown(iDB));
    edt(() -> iDB.iNew.doClick());
    assertEquals("bcd", shown(iDB));
    edt(() -> iDB.iArchived.doClick());
    assertEquals("c", shown(iDB));
  }

  @Test
  public void editedCellIsWrittenBySave() throws Exception {
    // Row 1, column 7 is b's timepts; the file stays as it was until Save.
    edt(() -> iDB.iEmbryoJTable.setValueAt("99", 1, 7));
    assertEquals("", new EmbryoXML(new File(iDir, "b.xml").getPath()).iRecord[7]);
    edt(() -> iDB.iSave.doClick());
    assertEquals("99", new EmbryoXML(new File(iDir, "b.xml").getPath()).iRecord[7]);
    assertEquals(0, iDB.iEdited.size());
  }

  @Test
  public void anchorTextGoesIntoCheckedbyAndEditedbyOfMovedColumns() throws Exception {
    edt(() -> {
      // Moving model column 10, editedby, to the front shifts model columns 0 to 9 right by one,
      // so view column 11 is still checkedby, and row 2 is d. Both fields of d still receive the
      // anchor text, so the anchor works by model column.
      iDB.iEmbryoJTable.moveColumn(10, 0);
      iDB.iEmbryoJTable.changeSelection(2, 11, false, false);
      iDB.iAnchor.setText("me");
      iDB.iAnchor.postActionEvent();
    });
    EmbryoXML d = (EmbryoXML) iDB.iEmbryos.get(3);
    assertEquals("me", d.iRecord[11]);
    assertEquals("me", d.iRecord[10]);
  }

  @Test
  public void editOpensTheFormOnlyForASelectedRow() throws Exception {
    // The first click, with nothing selected, opens nothing, so exactly one owned window shows
    // that the second click opened one form.
    edt(() -> iDB.iEdit.doClick());
    edt(() -> {
      iDB.iEmbryoJTable.changeSelection(0, 0, false, false);
      iDB.iEdit.doClick();
    });
    assertEquals(1, EmbryoDB.iFrame.getOwnedWindows().length);
  }
}
