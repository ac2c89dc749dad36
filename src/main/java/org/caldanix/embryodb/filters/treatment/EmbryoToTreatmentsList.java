/*
 * Presents the source embryo list as a list of treatment values, one for each embryo and in the
 * same order.
 */
package org.caldanix.embryodb.filters.treatment;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.TransformedList;
import ca.odell.glazedlists.event.ListEvent;

import org.caldanix.embryodb.EmbryoXML;

public class EmbryoToTreatmentsList
    extends TransformedList {

  public EmbryoToTreatmentsList(EventList source) {
    super(source);
    source.addListEventListener(this);
  }

  @Override
  public Object get(int index) {
    EmbryoXML embryo = (EmbryoXML) source.get(index);
    // The treatment is read from record field 4 on every call, so the view always reflects the
    // current record.
    return embryo.iRecord[4];
  }

  public void listChanged(ListEvent listChanges) {
    // The mapping is one to one, so source change events keep their indexes and are passed on
    // unchanged.
    updates.forwardEvent(listChanges);
  }

  public static void main(String[] args) {
  }
}
