/*
 * Turns one record file into a String array and back. The order of elem fixes every field index
 * the rest of the program uses, for example 2 person, 7 timepts, 14 comments and 15 status, so
 * adding or moving a name shifts them all. Reading and writing both walk elem, so a written file
 * holds every field, and any other element in a file is ignored.
 */
package org.caldanix.embryodb;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * One embryo record, kept in a file of its own: root element embryo, one child element per field
 * name in elem, its value as text. iRecord[i] holds the value of field elem[i].
 */
public class EmbryoXML {
  public static String[] elem = { "series", "date", "person", "strain", "treatment", "redsignal",
      "imagedir", "timepts", "annots", "acetree", "editedby", "checkedby", "editedtimepts",
      "editedcells", "comments", "status" };
  public static String[] statuses = { "0", "1", "2", "3", "4", "5", "6" };
  public String[] iRecord;

  /**
   * Reads the file named, or, when no such file exists, the series name in the database folder.
   * A field absent from the file reads as "".
   */
  public EmbryoXML(String name) throws Exception {
    File f = new File(name);
    // A plain series name such as x is not a file in the working folder, so it becomes
    // cDBLocation/x.xml; a file that is still missing makes parse throw.
    if (!f.isFile()) {
      f = new File(EmbryoDB.cDBLocation, name + ".xml");
    }
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f);
    iRecord = new String[elem.length];
    for (int i = 0; i < elem.length; i++) {
      NodeList nl = doc.getElementsByTagName(elem[i]);
      // getElementsByTagName searches the whole document, so the first element of that name
      // anywhere counts, and getTextContent joins all text nested inside it.
      iRecord[i] = nl.getLength() > 0 ? nl.item(0).getTextContent() : "";
    }
  }

  /**
   * Writes the record as location/values[0].xml. A failure is printed, not thrown.
   */
  public static void writeXML(String location, String[] values) {
    try {
      Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      Element root = doc.createElement("embryo");
      doc.appendChild(root);
      // values must hold at least elem.length entries. The serializer escapes the text, so
      // characters such as < and & and line breaks read back unchanged.
      for (int i = 0; i < elem.length; i++) {
        Element e = doc.createElement(elem[i]);
        e.setTextContent(values[i]);
        root.appendChild(e);
      }
      Transformer t = TransformerFactory.newInstance().newTransformer();
      t.setOutputProperty(OutputKeys.INDENT, "yes");
      // The file name is values[0], the series, so writing a record whose series has changed makes
      // a new file beside the old one.
      t.transform(new DOMSource(doc), new StreamResult(new File(location, values[0] + ".xml")));
    } catch (Exception e) {
      println("writeXML failed: " + location + CS + values[0] + CS + e);
    }
  }

  private static final String CS = ", ";
  private static void println(String s) {
    System.out.println(s);
  }
}
