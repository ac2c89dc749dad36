/*
 * Maps each record to iRecord[field] through a FunctionList and lets a UniqueList drop repeats, so
 * the JList shows each distinct value of that field once; both lists follow iEmbryos as it
 * changes.
 */
package org.caldanix.embryodb;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.FunctionList;
import ca.odell.glazedlists.UniqueList;
import ca.odell.glazedlists.swing.EventListModel;

import javax.swing.JList;

/**
 * Lists the values that the records hold in one field, each once, as StrainSelect lists strains.
 */
public class FieldSelect {
  JList iJList;

  public FieldSelect(EventList source, final int field) {
    EventList values = new FunctionList(source, new FunctionList.Function() {
      public Object evaluate(Object embryo) {
        return ((EmbryoXML) embryo).iRecord[field];
      }
    });
    iJList = new JList(new EventListModel(new UniqueList(values)));
  }

  public JList getJList() {
    return iJList;
  }
}
