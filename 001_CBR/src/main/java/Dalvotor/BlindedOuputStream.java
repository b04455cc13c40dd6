package Dalvotor;

import java.io.IOException;
import java.io.OutputStream;

/**
 * OutputStream que descarta tot el que s'hi escriu.
 */
public class BlindedOuputStream extends OutputStream {

   /**
    * Drops the byte; the inherited array writes call this per byte, so nothing is kept.
    */
   @Override
   public void write(int b) throws IOException {
   }
}
