/*
 * The paths go in as StringBuffers so the dialog can change them in place; printing after the
 * constructor depends on it returning only once Update is pressed.
 */
package org.caldanix.embryodb.apps.snlauncher;

/**
 * Opens SetParamsDialog on the four paths given as arguments: the executable, the tiffs path, the
 * parameters file and the zip file. Once Update returns, prints the four paths as edited, one a
 * line, and exits. It launches nothing.
 */
public class SNLauncher {

  public static void main(String[] args) {
    StringBuffer[] paths = new StringBuffer[4];
    for (int i = 0; i < paths.length; i++) {
      // Fewer than four arguments throws here, before any window opens.
      paths[i] = new StringBuffer(args[i]);
    }
    new SetParamsDialog(paths[0], paths[1], paths[2], paths[3]);
    for (int i = 0; i < paths.length; i++) {
      System.out.println(paths[i]);
    }
    System.exit(0);
  }
}
