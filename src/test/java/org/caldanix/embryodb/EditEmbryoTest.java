/*
 * Builds EmbryoDBTest's four-record folder in a fresh temporary directory for each test and drives
 * EditEmbryo on the event thread. Results are then read back from the files, the form's iFields
 * and the table. iFields is indexed like EmbryoXML.elem: text fields such as 0 series, 1 date and
 * 7 timepts, and combo boxes for 2 person, 3 strain and 4 treatment.
 */
package org.caldanix.embryodb;

import static org.caldanix.embryodb.EmbryoDBTest.edt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The edit form, opened from EmbryoDBTest's window with row 1 (record b) selected.
 */
public class EditEmbryoTest {
  File iDir;
  EmbryoDB iDB;
  EditEmbryo iForm;

  @Before
  public void setUp() throws Exception {
    iDir = Files.createTempDirectory("editembryo").toFile();
    iDB = EmbryoDBTest.open(iDir);
    // The rows shown are a, b and d, since c is hidden by its status, so row 1 is b.
    edt(() -> iDB.iEmbryoJTable.changeSelection(1, 0, false, false));
  }

  @After
  public void tearDown() throws Exception {
    edt(() -> EmbryoDB.iFrame.dispose());
  }

  String text(int i) {
    return ((JTextField) iForm.iFields[i]).getText();
  }

  Object item(int i) {
    return ((JComboBox) iForm.iFields[i]).getSelectedItem();
  }

  @Test
  public void updateWritesTheFileAndTheRow() throws Exception {
    edt(() -> {
      iForm = new EditEmbryo(iDB);
      // The now command fills the date field with today's date as yyyyMMdd, which the written file
      // must then hold.
      iForm.actionPerformed(new ActionEvent(iForm, 0, "now"));
      ((JTextField) iForm.iFields[7]).setText("42");
      ((JComboBox) iForm.iFields[2]).setSelectedItem("person t2");
      iForm.iUpdate.doClick();
    });
    // The person combo offers the records' distinct persons, person t1 and person t2, and choosing
    // an existing one adds no item.
    assertEquals(2, ((JComboBox) iForm.iFields[2]).getItemCount());
    String[] b = new EmbryoXML(new File(iDir, "b.xml").getPath()).iRecord;
    assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), b[1]);
    assertEquals("42", b[7]);
    assertEquals("person t2", b[2]);
    // Fields the form didn't touch keep their values in the written file.
    assertEquals("note b", b[14]);
    assertEquals("42", iDB.iEmbryoJTable.getValueAt(1, 7));
  }

  @Test
  public void estimateFillsFieldsFromTheImageFolder() throws Exception {
    // The folder name begins with eight digits, so the date estimate is its first eight
    // characters, and the two nuclei files give 2 time points.
    File main = new File(iDir, "20060516_mir_57_RFP");
    new File(main, "nuclei").mkdirs();
    new File(main, "nuclei/t001-nuclei").createNewFile();
    new File(main, "nuclei/t002-nuclei").createNewFile();
    new File(main, "20060516_mir_57_RFP.zip").createNewFile();
    new File(main, "20060516_mir_57_RFP.xml").createNewFile();
    edt(() -> {
      iForm = new EditEmbryo(iDB);
      ((JTextField) iForm.iFields[6]).setText(main.getPath());
      iForm.iEstimate.doClick();
    });
    assertEquals("20060516_mir_57_RFP", text(0));
    assertEquals("20060516", text(1));
    // The temporary folder belongs to whoever runs the test, so its owner is user.name.
    assertEquals(System.getProperty("user.name"), item(2));
    assertEquals("2", text(7));
    assertEquals(main.getPath() + "/20060516_mir_57_RFP.zip", text(8));
    assertEquals(main.getPath() + "/20060516_mir_57_RFP.xml", text(9));
  }

  @Test
  public void estimatesAreNullWhereTheFolderHoldsNothing() throws Exception {
    // The temporary folder's name starts with plain, not eight digits, and the folder holds
    // neither a nuclei folder nor plain.zip.
    String plain = Files.createTempDirectory("plain").toString();
    assertNull(CsvTest.dateEstimate(plain));
    assertNull(CsvTest.timePointsEstimate(plain));
    assertNull(CsvTest.annotsEstimate(plain, "plain"));
    assertNull(CsvTest.seriesEstimate(new File(plain, "absent").getPath()));
  }

  @Test
  public void fileConstructorShowsThatFile() throws Exception {
    edt(() -> iForm = new EditEmbryo(iDB, new File(iDir, "d.xml").getPath()));
    assertEquals("d", text(0));
    assertEquals("s2", item(3));
    assertEquals("note d", iForm.iComments.getText());
  }

  @Test
  public void recordConstructorShowsThatRecord() throws Exception {
    // Index 0 is record a, because records load in file name order.
    edt(() -> iForm = new EditEmbryo(iDB, (EmbryoXML) iDB.iEmbryos.get(0)));
    assertEquals("a", text(0));
    assertEquals("t1", item(4));
    assertEquals("note a", iForm.iComments.getText());
  }
}
