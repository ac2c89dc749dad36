/*
 * Accepts embryos whose treatment is one of a chosen set. An empty set accepts every non-null
 * embryo.
 */
package org.caldanix.embryodb.filters.treatment;

import ca.odell.glazedlists.matchers.Matcher;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.caldanix.embryodb.EmbryoXML;

public class EmbryosForTreatmentMatcher
    implements Matcher {

  /**
   * Filled with a copy of the given treatments, so later changes to that collection do not affect
   * this matcher; duplicates collapse into one entry.
   */
  private Set iTreatments = new HashSet();

  public EmbryosForTreatmentMatcher(Collection treatments) {
    iTreatments.addAll(treatments);
  }

  public boolean matches(Object item) {
    if (item == null) {
      return false;
    }

    // With no treatments chosen, every non-null embryo passes.
    if (iTreatments.isEmpty()) {
      return true;
    }

    EmbryoXML embryo = (EmbryoXML) item;
    // Matching uses equals on field 4, so the treatment text must be identical, including its
    // case.
    String s = embryo.iRecord[4];
    return iTreatments.contains(s);
  }

  public static void main(String[] args) {
  }

  private static final String CS = ", ";
  private static void println(String inString) {
    System.out.println(inString);
  }
}
