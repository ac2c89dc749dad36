/*
 * Decides whether one embryo record passes a status filter built from three flags, one for each
 * status group. matches reads the status text from the record and compares it against entries of
 * the shared EmbryoXML.statuses table. The New group is checked first, then Archived, then
 * Deleted, and the method returns true as soon as a group matches and is enabled. If no enabled
 * group matches, the record is rejected.
 */
package org.caldanix.embryodb.filters.status;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;
import ca.odell.glazedlists.matchers.Matcher;

import org.caldanix.embryodb.EmbryoXML;

public class StatusMatcher
    extends AbstractMatcherEditor
    implements Matcher {

  /**
   * Each flag enables one status group; a record in a disabled group is rejected even though its
   * status is recognised.
   */
  boolean iNew;
  boolean iArchived;
  boolean iDeleted;

  public StatusMatcher(boolean isNew, boolean isArchived, boolean isDeleted) {
    iNew = isNew;
    iArchived = isArchived;
    iDeleted = isDeleted;
  }

  /**
   * A null item never passes; any other item must be an EmbryoXML, or the cast throws
   * ClassCastException.
   */
  public boolean matches(Object item) {
    if (item == null) {
      return false;
    }
    EmbryoXML embryo = (EmbryoXML) item;
    // the status is held in record field 15
    String status = embryo.iRecord[15];

    // statuses 0 count as New, 1, 3, 4 and 5 as Archived, 2 and 6 as Deleted;
    // any other status never matches.

    boolean isNew = false;
    boolean isArchived = false;
    boolean isDeleted = false;
    String condString = EmbryoXML.statuses[0];
    // The status is the receiver of equals, so a null field 15 throws NullPointerException rather
    // than failing the match.
    isNew = status.equals(condString);
    if (isNew && iNew) {
      return true;
    }

    condString = EmbryoXML.statuses[1];
    isArchived = status.equals(condString);

    condString = EmbryoXML.statuses[3];
    // Once one Archived entry has matched, the remaining comparisons are skipped; for a status
    // equal to statuses[3], the checks against statuses[4] and [5] never run.
    if (!isArchived) {
      isArchived = isArchived || status.equals(condString);
    }
    condString = EmbryoXML.statuses[4];
    if (!isArchived) {
      isArchived = isArchived || status.equals(condString);
    }
    condString = EmbryoXML.statuses[5];
    if (!isArchived) {
      isArchived = isArchived || status.equals(condString);
    }

    if (isArchived && iArchived) {
      return true;
    }

    condString = EmbryoXML.statuses[2];
    isDeleted = status.equals(condString);
    condString = EmbryoXML.statuses[6];
    if (!isDeleted) {
      isDeleted = isDeleted || status.equals(condString);
    }

    if (isDeleted && iDeleted) {
      return true;
    }

    // Reached when the status matches no group, or only a group whose flag is off.
    return false;

  }



  public static void main(String[] args) {
  }

  private static final String CS = ", ";

  private static void println(String inString) {
    System.out.println(inString);
  }

}
