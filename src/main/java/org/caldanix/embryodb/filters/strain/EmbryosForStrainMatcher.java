/*
 * Accepts embryos whose strain is one of a chosen set. An empty set accepts every non-null embryo.
 */
package org.caldanix.embryodb.filters.strain;

import ca.odell.glazedlists.matchers.Matcher;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.caldanix.embryodb.EmbryoXML;

public class EmbryosForStrainMatcher
    implements Matcher {

  /**
   * Filled with a copy of the given strains, so later changes to that collection do not affect
   * this matcher; duplicates collapse into one entry.
   */
  private Set iStrains = new HashSet();

  public EmbryosForStrainMatcher(Collection strains) {
    iStrains.addAll(strains);
  }

  public boolean matches(Object item) {
    if (item == null) {
      return false;
    }

    // With no strains chosen, no filtering is applied.
    if (iStrains.isEmpty()) {
      return true;
    }

    EmbryoXML embryo = (EmbryoXML) item;
    // Matching uses equals on field 3, so the strain text must be identical, including its case.
    String s = embryo.iRecord[3];
    return iStrains.contains(s);
  }

  public static void main(String[] args) {
  }

  private static final String CS = ", ";
  private static void println(String inString) {
    System.out.println(inString);
  }
}
