/*
 * Copies every file of a fixed nuclei directory into a sibling nuclei2 directory, adding 12 to the
 * sixth field of each line, where fields are split on a comma followed by a space. test2 creates
 * the output directory and calls test once per file name, using the same name on both sides.
 */
package org.caldanix.embryodb;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;

public class Hack {
    String iDir1;
    String iDir1p;
    String iDir2p;
    private static final String CS = ", ";


    public void test2() {
        iDir1 = "/nfs/labshare/user1/mir57/20060516_mir_57_RFP";
        iDir1p = iDir1 + "/nuclei";
        iDir2p = iDir1 + "/nuclei2";
        (new File( iDir2p )).mkdir();
        String list[] = (new File( iDir1p )).list();
        
        for(int i=0; i<list.length; i++) {
            String inPath = iDir1p + "/" + list[i];
            String outPath = iDir2p + "/" + list[i];
            test( inPath, outPath );
        }
    }
     
    public void test( String inPath, String outPath ) {
        // Both files are closed however the try ends.
        try (FileInputStream fis = new FileInputStream( inPath );
             FileOutputStream fos = new FileOutputStream( outPath )) {
            BufferedReader br = new BufferedReader( new InputStreamReader(fis) );
            // Flushes each line, so the lines before a failing one are kept.
            PrintWriter pr = new PrintWriter( fos, true );

            while(br.ready()) {
                String line = br.readLine(); 
                String [] parts = line.split( CS );
                // parts[5] is the sixth field; a line with fewer fields, or with a non-integer
                // there, throws, and the catch below stops copying that file at that line.
                int value = Integer.parseInt( parts[5] ) + 12;
                parts[5] = String.valueOf( value );
                StringBuffer builder = new StringBuffer();
                // Every part gets a trailing separator, the last one included, so 7, 8, 9, 1, 2,
                // 30 becomes 7, 8, 9, 1, 2, 42 followed by a comma and a space.
                for(int i=0; i<parts.length; i++) {
                    builder.append( parts[i]+CS );
                }
                pr.println( builder.toString() );
            }

            pr.close();
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void main( String[] args ) {
        Hack h = new Hack();
        h.test2();
    }
    private static void println( String s ) {
        System.out.println( s );
    }
}
