/* Stand-in for the node platform (not the product): writes a signal's payload. */
package enea.ose.io;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the fields of a signal that is about to be sent, in the order written:
 * big-endian, without padding between fields.
 */
public class SignalOutputStream extends DataOutputStream
{
   public SignalOutputStream(OutputStream out)
   {
      super(out);
   }

   /** Writes the low 32 bits of value as an unsigned 32-bit field. */
   public void writeU32(long value) throws IOException
   {
      writeInt((int) value);
   }

   /** Writes the low 16 bits of value as an unsigned 16-bit field. */
   public void writeU16(int value) throws IOException
   {
      writeShort(value);
   }

   /** Writes a one-byte boolean (1 true, 0 false). */
   public void writeOSBOOLEAN(boolean value) throws IOException
   {
      writeByte(value ? 1 : 0);
   }
}
