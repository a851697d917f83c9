/* Stand-in for the node platform (not the product): a FRO request with two U32 fields. */
package se.elnolia.cello.common.fropxy;

import java.io.IOException;
import java.io.UncheckedIOException;

import enea.ose.io.SignalInputStream;
import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

/** Payload: U32 first, U32 second. */
public class FroReqU32U32 extends UnlinkedSignal
{
   private int first;
   private int second;

   public FroReqU32U32(int signalNumber, int first, int second)
   {
      super(signalNumber);
      this.first = first;
      this.second = second;
   }

   @Override
   public void initSend()
   {
      SignalOutputStream out = getSignalOutputStream();
      try
      {
         out.writeU32(first);
         out.writeU32(second);
      }
      catch (IOException e)
      {
         throw new UncheckedIOException(e);
      }
   }

   @Override
   public void initReceive()
   {
      SignalInputStream in = getSignalInputStream();
      try
      {
         first = (int) in.readU32();
         second = (int) in.readU32();
      }
      catch (IOException e)
      {
         throw new UncheckedIOException(e);
      }
   }
}
