package org.caldanix.embryodb.filters.strain;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.UniqueList;
import ca.odell.glazedlists.matchers.AbstractMatcherEditor;
import ca.odell.glazedlists.matchers.Matcher;
import ca.odell.glazedlists.swing.EventListModel;
import ca.odell.glazedlists.swing.EventSelectionModel;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class StrainSelect
     extends AbstractMatcherEditor
     implements ListSelectionListener
     {

  EventList iStrainEventList;
  EventList iStrainSelectedList;
  JList iJList;

  public StrainSelect(EventList source) {

    EventList strainNonUnique = new EmbryoToStrainList(source);
    // UniqueList collapses repeated strains so each appears only once in the JList.
    iStrainEventList = new UniqueList(strainNonUnique);

    // this enables the source to show up in the JList and the selections made in it to then
    // be available as a matcher for filtering the source event list
    EventListModel strainListModel = new EventListModel(iStrainEventList);
    iJList = new JList(strainListModel);

    EventSelectionModel strainSelectionModel = new EventSelectionModel(iStrainEventList);
    iJList.setSelectionModel(strainSelectionModel);
    // This list follows the JList selection and is read each time a matcher is built.
    iStrainSelectedList = strainSelectionModel.getSelected();
    iJList.addListSelectionListener(this);

  }

  public JList getJList() {
    return iJList;
  }

  public void clearSelection() {
    iJList.clearSelection();
    int size = iJList.getModel().getSize();
    // Flags the event as not adjusting so valueChanged does not skip it. The new matcher sees an
    // empty selection and lets every embryo through. With 5 rows the range is 0..4.
    valueChanged(new ListSelectionEvent(this, 0, size-1, false));
  }

  public void valueChanged(ListSelectionEvent e) {

    // Only the last event of a change rebuilds the matcher. Adjusting events return here.
    if (e.getValueIsAdjusting()) {
      return;
    }

    Matcher newMatcher = new EmbryosForStrainMatcher(iStrainSelectedList);
    fireChanged(newMatcher);

  }

  public static void main(String[] args) {
  }

  private static final String CS = ", ";
  private static void println(String inString) {
    System.out.println(inString);
  }

}
