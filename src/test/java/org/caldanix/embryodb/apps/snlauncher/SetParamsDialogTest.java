/*
 * The dialog's constructor blocks until Update is pressed, so the test starts answer on another
 * thread first. answer polls the open windows, collects the dialog's fields and buttons in tree
 * order and acts on them on the event thread. The test then checks the changed StringBuffer and
 * the rewritten parameters file.
 */
package org.caldanix.embryodb.apps.snlauncher;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class SetParamsDialogTest {

  /** The text fields and buttons of c, in the order shown: Update last. */
  static void collect(Container c, Vector found) {
    for (Component k : c.getComponents()) {
      if (k instanceof JTextField || k instanceof AbstractButton) {
        found.add(k);
      }
      // Every component reached is a Swing component and so a Container; the walk goes depth first
      // in component order, reaching fields nested at any depth.
      collect((Container) k, found);
    }
  }

  /** Waits for the dialog, then changes the tiffs path and the second parameter, and updates. */
  static void answer() {
    try {
      Window w = null;
      while (w == null) {
        // Polls every 50 ms; if no dialog shows, this loops until the test's timeout fails it.
        Thread.sleep(50);
        for (Window k : Window.getWindows()) {
          if (k instanceof SetParamsDialog && k.isShowing()) {
            w = k;
          }
        }
      }
      Vector found = new Vector();
      collect((Container) w, found);
      // The changes are made on the event thread, as Swing requires, and the thread waits for them
      // before it ends.
      SwingUtilities.invokeAndWait(() -> {
        ((JTextField) found.get(1)).setText("tiffs2");
        ((JTextField) found.get(5)).setText("5");
        ((AbstractButton) found.lastElement()).doClick();
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Test(timeout = 30000)
  public void updateRewritesTheChangedValueAndPaths() throws Exception {
    File params = File.createTempFile("params", ".txt");
    Files.writeString(params.toPath(), "# comment\n\nalpha 1\nlone\nbeta   2\n");
    StringBuffer tiffs = new StringBuffer("tiffs");
    new Thread(SetParamsDialogTest::answer).start();
    new SetParamsDialog(new StringBuffer("sn"), tiffs, new StringBuffer(params.getPath()),
        new StringBuffer("zip"));
    assertEquals("tiffs2", tiffs.toString());
    // Only beta's value changes: the comment, blank and lone lines stay, and the run of spaces
    // after beta becomes one.
    assertEquals("# comment\n\nalpha 1\nlone\nbeta 5\n", Files.readString(params.toPath()));
  }
}
