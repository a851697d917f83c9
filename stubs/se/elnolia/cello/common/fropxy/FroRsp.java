/* Stand-in for the node platform (not the product): a FRO reply that carries a result and a FRO id. */
package se.elnolia.cello.common.fropxy;

import java.io.IOException;
import java.io.UncheckedIOException;

import enea.ose.io.SignalInputStream;
import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

/** Payload: U32 result, U32 froId. */
public class FroRsp extends UnlinkedSignal
{
   private int result;
   private int froId;

   /** A reply with this number and result (a received payload replaces both fields). */
   public FroRsp(int signalNumber, int result)
   {
      super(signalNumber);
      this.result = result;
   }

   public int getResult()
   {
      return result;
   }

   public int getFroId()
   {
      return froId;
   }

   @Override
   public void initSend()
   {
      SignalOutputStream out = getSignalOutputStream();
      try
      {
         out.writeU32(result);
         out.writeU32(froId);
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
         result = (int) in.readU32();
         froId = (int) in.readU32();
      }
      catch (IOException e)
      {
         throw new UncheckedIOException(e);
      }
   }
}
