/*
 * Holds the current status matcher and tells listeners whenever it is replaced.
 */
package org.caldanix.embryodb.filters.status;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;
import ca.odell.glazedlists.matchers.Matcher;

public class StatusMatcherEditor
    extends AbstractMatcherEditor {

  public StatusMatcherEditor() {
    // The starting filter lets New and Archived embryos through and hides Deleted ones.
    currentMatcher = new StatusMatcher(true,true,false);
  }

  public void matcherChanged(Matcher aMatcher) {
    currentMatcher = aMatcher;
    fireChanged(currentMatcher);
  }

  public static void main(String[] args) {
  }

}
