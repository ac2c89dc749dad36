/*
 * Runs each group of StatusMatcher over records of status 0 to 7, written and read back through
 * EmbryoXML, and spells out the statuses that pass.
 */
package org.caldanix.embryodb.filters.status;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.caldanix.embryodb.EmbryoDBTest;
import org.caldanix.embryodb.EmbryoXML;
import org.junit.Test;

public class StatusMatcherTest {

  /** The statuses of 0 to 7 that the matcher lets through. */
  static String passed(StatusMatcher m) throws Exception {
    File dir = Files.createTempDirectory("status").toFile();
    String s = "";
    // Each call writes into a fresh folder; status 7, which is outside EmbryoXML.statuses, passes
    // no group.
    for (int i = 0; i <= 7; i++) {
      EmbryoXML.writeXML(dir.getPath(), EmbryoDBTest.record("e" + i, "", "", "" + i));
      if (m.matches(new EmbryoXML(new File(dir, "e" + i + ".xml").getPath()))) {
        s += i;
      }
    }
    return s;
  }

  @Test
  public void statusesFallInTheirGroups() throws Exception {
    assertEquals("0", passed(new StatusMatcher(true, false, false)));
    assertEquals("1345", passed(new StatusMatcher(false, true, false)));
    assertEquals("26", passed(new StatusMatcher(false, false, true)));
    // With all three boxes checked, the groups together cover 0 to 6: New is 0, Archived is 1, 3,
    // 4 and 5, and Deleted is 2 and 6.
    assertEquals("0123456", passed(new StatusMatcher(true, true, true)));
  }
}
