/*
 * Supplies the text that a Glazed Lists text filter searches for each embryo. Which record fields
 * are supplied depends on whether the comments option in the shared EmbryoDB is selected.
 */
package org.caldanix.embryodb.filters.text;

import ca.odell.glazedlists.TextFilterator;

import java.text.DecimalFormat;
import java.util.List;

import org.caldanix.embryodb.EmbryoDB;
import org.caldanix.embryodb.EmbryoXML;

public class EmbryoTextFilterator
    implements TextFilterator
{

  EmbryoDB iEmbryoDB;

  public EmbryoTextFilterator(EmbryoDB embryoDB) {
    iEmbryoDB = embryoDB;
  }

  public static int count = 0;

  /**
   * Fields are appended to baseList in index order; the caller provides the list and reads it back
   * after the call.
   */
  public void getFilterStrings(List baseList, Object element) {

    EmbryoXML ex = (EmbryoXML) element;

    // without the comments option all fields 0..14 are searched, otherwise only field 14
    if (!iEmbryoDB.iComments.isSelected()) {
      // The bound is inclusive, so fifteen fields are added, indexes 0 through 14.
      for (int i=0; i<=14; i++) {
        baseList.add(ex.iRecord[i]);
      }
      return;
    }
    else {
      baseList.add(ex.iRecord[14]);
    }

  }

  /**
   * Prints each entry with its index in front, such as "0, value".
   */
  private void printBaseList(List baseList) {
    int k = baseList.size();
    for (int i=0; i<k; i++) {
      println(i+CS+baseList.get(i));
    }
  }


  public static void main(String[] args) {
  }

  public static final String CS = ", ";
  public static final String CO = ",";
  public static void println(String inString) {
    System.out.println(inString);
  }

  /**
   * Prints at most four decimals and no trailing zeros, so 3.14159 gives "3.1416" and 2.0 gives
   * "2".
   */
  private static final DecimalFormat DF4 = new DecimalFormat("####.####");
  private static String fmt4(double d) {
    return DF4.format(d);
  }


}
