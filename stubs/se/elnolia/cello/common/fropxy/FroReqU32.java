/* Stand-in for the node platform (not the product): a FRO request with one U32 field. */
package se.elnolia.cello.common.fropxy;

import java.io.IOException;
import java.io.UncheckedIOException;

import enea.ose.system.UnlinkedSignal;

/** Payload: U32 first. */
public class FroReqU32 extends UnlinkedSignal
{
   private int first;

   public FroReqU32(int signalNumber, int first)
   {
      super(signalNumber);
      this.first = first;
   }

   @Override
   public void initSend()
   {
      try
      {
         getSignalOutputStream().writeU32(first);
      }
      catch (IOException e)
      {
         throw new UncheckedIOException(e);
      }
   }

   @Override
   public void initReceive()
   {
      try
      {
         first = (int) getSignalInputStream().readU32();
      }
      catch (IOException e)
      {
         throw new UncheckedIOException(e);
      }
   }
}
