/*
 * Feeds Hack.test a nuclei text through temporary files and compares the file it writes.
 */
package org.caldanix.embryodb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class HackTest {

  static String rewrite(String nuclei) throws Exception {
    File in = File.createTempFile("nuclei", "");
    File out = File.createTempFile("nuclei2", "");
    Files.writeString(in.toPath(), nuclei);
    new Hack().test(in.getPath(), out.getPath());
    return Files.readString(out.toPath());
  }

  @Test
  public void sixthFieldIsRaisedBy12() throws Exception {
    // 30 + 12 gives 42 and -12 + 12 gives 0. Every field is written back followed by a comma and a
    // space, and each line ends with a newline.
    assertEquals("a, b, c, d, e, 42, f, \n1, 2, 3, 4, 5, 0, \n",
        rewrite("a, b, c, d, e, 30, f\n1, 2, 3, 4, 5, -12\n"));
  }

  @Test
  public void aLineOfFewerThanSixFieldsEndsTheFile() throws Exception {
    assertEquals("1, 2, 3, 4, 5, 18, \n",
        rewrite("1, 2, 3, 4, 5, 6\nshort, line\n1, 2, 3, 4, 5, 6\n"));
    // Both files are closed: no descriptor of this process still points at one.
    for (File fd : new File("/proc/self/fd").listFiles()) {
      // /proc/self/fd exists only on Linux, so this check needs that platform.
      assertFalse(fd.getCanonicalPath().contains(File.separator + "nuclei"));
    }
  }
}
