/*
 * Each estimate looks only at the file system under one folder path and returns a String or null,
 * without throwing for a missing folder. dateEstimate builds on seriesEstimate, and the annots and
 * acetree estimates need the series name passed in.
 */
package org.caldanix.embryodb;

import java.io.File;
import java.nio.file.Files;

/**
 * Estimates record fields from an embryo's image folder. Each method returns null when it can't
 * estimate.
 */
public class CsvTest {

  /** The folder's own name. */
  public static String seriesEstimate(String maindir) {
    File f = new File(maindir);
    return f.isDirectory() ? f.getName() : null;
  }

  /** The first eight characters of the folder's name when they are digits (yyyyMMdd). */
  public static String dateEstimate(String maindir) {
    String series = seriesEstimate(maindir);
    // matches needs the whole name to fit the pattern, so any tail after the eight digits is
    // allowed: 20060516_mir_57_RFP gives 20060516, while a name starting with letters gives null.
    return series != null && series.matches("\\d{8}.*") ? series.substring(0, 8) : null;
  }

  /** The folder's owner. */
  public static String personEstimate(String maindir) {
    try {
      // Any failure, such as a missing path or a file system without owners, returns null.
      return Files.getOwner(new File(maindir).toPath()).getName();
    } catch (Exception e) {
      return null;
    }
  }

  /** How many files maindir/nuclei holds, one a time point. */
  public static String timePointsEstimate(String maindir) {
    // list returns null when nuclei is missing or not a folder, which gives null rather than 0;
    // every entry counts, folders included.
    String[] list = new File(maindir, "nuclei").list();
    return list == null ? null : String.valueOf(list.length);
  }

  public static String annotsEstimate(String maindir, String series) {
    return existing(new File(maindir, series + ".zip"));
  }

  public static String acetreeEstimate(String maindir, String series) {
    return existing(new File(maindir, series + ".xml"));
  }

  private static String existing(File f) {
    return f.exists() ? f.getPath() : null;
  }
}
