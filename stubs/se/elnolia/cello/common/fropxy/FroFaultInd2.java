/* Stand-in for the node platform (not the product): a FRO reports a fault. */
package se.elnolia.cello.common.fropxy;

import java.io.IOException;
import java.io.UncheckedIOException;

import enea.ose.io.SignalInputStream;
import enea.ose.io.SignalOutputStream;
import enea.ose.system.InSignal;
import enea.ose.system.UnlinkedSignal;

/** Payload: U32 froId, U32 faultId. */
public class FroFaultInd2 extends UnlinkedSignal implements InSignal
{
   int froId;
   int faultId;

   public FroFaultInd2(int signalNumber)
   {
      super(signalNumber);
   }

   @Override
   public void initSend()
   {
      SignalOutputStream out = getSignalOutputStream();
      try
      {
         out.writeU32(froId);
         out.writeU32(faultId);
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
         froId = (int) in.readU32();
         faultId = (int) in.readU32();
      }
      catch (IOException e)
      {
         throw new UncheckedIOException(e);
      }
   }
}
