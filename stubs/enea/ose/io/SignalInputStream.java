/* Stand-in for the node platform (not the product): reads a received signal's payload. */
package enea.ose.io;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the fields of a received signal, in the order they were written:
 * big-endian, without padding between fields. Reading past the end throws an
 * EOFException.
 */
public class SignalInputStream extends DataInputStream
{
   public SignalInputStream(InputStream in)
   {
      super(in);
   }

   /** Reads an unsigned 32-bit field. */
   public long readU32() throws IOException
   {
      return readInt() & 0xFFFFFFFFL;
   }

   /** Reads a signed 32-bit field. */
   public int readS32() throws IOException
   {
      return readInt();
   }

   /** Reads an unsigned 16-bit field. */
   public int readU16() throws IOException
   {
      return readUnsignedShort();
   }

   /** Reads a one-byte boolean (anything but 0 is true). */
   public boolean readOSBOOLEAN() throws IOException
   {
      return readUnsignedByte() != 0;
   }
}
