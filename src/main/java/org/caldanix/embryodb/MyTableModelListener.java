/*
 * Both methods only forward to JTable's own conversion, which returns -1 for a column outside the
 * view.
 */
package org.caldanix.embryodb;

import javax.swing.JTable;

/**
 * Converts a column index between the table model and the view, whose columns the user can drag
 * into another order.
 */
public class MyTableModelListener {

  public static int toView(JTable table, int modelColumn) {
    return table.convertColumnIndexToView(modelColumn);
  }

  public static int toModel(JTable table, int viewColumn) {
    return table.convertColumnIndexToModel(viewColumn);
  }
}
