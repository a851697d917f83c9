/* Stand-in for the node platform (not the product): the platform's gzip output stream. */
package se.elnolia.cello.support.thread;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

/** Writes gzip-compressed data to a stream. */
public class CelloGZIPOutputStream extends GZIPOutputStream
{
   public CelloGZIPOutputStream(OutputStream out) throws IOException
   {
      super(out);
   }
}
