/*
 * Presents the source embryo list as a list of strain values, one for each embryo and in the same
 * order.
 */
package org.caldanix.embryodb.filters.strain;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.TransformedList;
import ca.odell.glazedlists.event.ListEvent;

import org.caldanix.embryodb.EmbryoXML;

public class EmbryoToStrainList
    extends TransformedList {

  public EmbryoToStrainList(EventList source) {
    super(source);
    source.addListEventListener(this);
  }

  @Override
  public Object get(int index) {
    EmbryoXML embryo = (EmbryoXML) source.get(index);
    // The strain is read from record field 3 each time, so nothing is cached.
    return embryo.iRecord[3];
  }

  public void listChanged(ListEvent listChanges) {
    // The mapping is one to one, so source change events keep their indexes and are passed on
    // unchanged.
    updates.forwardEvent(listChanges);
  }

  public static void main(String[] args) {
  }

}
