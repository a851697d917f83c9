/* Stand-in for the node platform (not the product): the base of signals with a byte payload. */
package enea.ose.system;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import enea.ose.io.SignalInputStream;
import enea.ose.io.SignalOutputStream;

/**
 * A signal whose fields travel as bytes. On send the transport opens an output stream
 * and calls initSend(), which writes the fields; on receive it creates the class
 * through its public no-argument constructor, sets the received bytes and calls
 * initReceive(), which reads them back.
 */
public abstract class UnlinkedSignal implements Signal
{
   private final int signalNumber;
   private SignalOutputStream out;
   private SignalInputStream in;

   public UnlinkedSignal(int signalNumber)
   {
      this.signalNumber = signalNumber;
   }

   @Override
   public int getSignalNumber()
   {
      return signalNumber;
   }

   /** The payload being sent; only open while initSend() runs. */
   public SignalOutputStream getSignalOutputStream()
   {
      return out;
   }

   /** The received payload (empty when nothing was received). */
   public SignalInputStream getSignalInputStream()
   {
      if (in == null)
      {
         in = new SignalInputStream(new ByteArrayInputStream(new byte[0]));
      }
      return in;
   }

   /** Runs initSend() and returns the bytes it wrote. */
   byte[] encode()
   {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      out = new SignalOutputStream(bytes);
      try
      {
         initSend();
         out.flush();
      }
      catch (IOException e)
      {
         throw new UncheckedIOException(e);
      }
      finally
      {
         out = null;
      }
      return bytes.toByteArray();
   }

   /** Sets the received bytes and runs initReceive(). */
   void decode(byte[] data)
   {
      in = new SignalInputStream(new ByteArrayInputStream(data));
      initReceive();
   }
}
