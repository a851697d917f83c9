/* Stand-in for the node platform (not the product): a FRO reply that carries a result. */
package se.elnolia.cello.common.fropxy;

import java.io.IOException;
import java.io.UncheckedIOException;

import enea.ose.system.UnlinkedSignal;

/** Payload: U32 result. */
public class FroRsp11 extends UnlinkedSignal
{
   private int result;

   /** A reply with this number and result (a received payload replaces the result). */
   public FroRsp11(int signalNumber, int result)
   {
      super(signalNumber);
      this.result = result;
   }

   public int getResult()
   {
      return result;
   }

   @Override
   public void initSend()
   {
      try
      {
         getSignalOutputStream().writeU32(result);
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
         result = (int) getSignalInputStream().readU32();
      }
      catch (IOException e)
      {
         throw new UncheckedIOException(e);
      }
   }
}
