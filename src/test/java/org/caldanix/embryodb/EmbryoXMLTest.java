/*
 * Checks that a record written by writeXML reads back field for field, and how reading and writing
 * treat missing data.
 */
package org.caldanix.embryodb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class EmbryoXMLTest {

  @Test
  public void recordReadsBackUnchangedBySeriesName() throws Exception {
    File dir = Files.createTempDirectory("embryoxml").toFile();
    String[] values = EmbryoDBTest.record("x", "s1", "t1", "3");
    // Markup characters and a line break must survive escaping and parsing unchanged.
    values[14] = "a < b & c\nsecond line";
    EmbryoXML.writeXML(dir.getPath(), values);
    EmbryoDB.cDBLocation = dir.getPath();
    // x is not a file, so the constructor looks for x.xml in cDBLocation.
    assertArrayEquals(values, new EmbryoXML("x").iRecord);
  }

  @Test
  public void absentFieldReadsEmptyAndFailedWriteIsOnlyReported() throws Exception {
    File f = File.createTempFile("embryo", ".xml");
    Files.writeString(f.toPath(), "<embryo><series>m</series></embryo>");
    EmbryoXML e = new EmbryoXML(f.getPath());
    assertEquals("m", e.iRecord[0]);
    assertEquals("", e.iRecord[15]);
    File missing = new File(f.getParent(), "no such folder");
    // Writing into a folder that doesn't exist only prints a message: no exception is thrown and
    // no folder is made.
    EmbryoXML.writeXML(missing.getPath(), e.iRecord);
    assertFalse(missing.exists());
  }
}
