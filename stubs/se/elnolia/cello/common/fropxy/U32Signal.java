/* Stand-in for the node platform (not the product): what the FRO signals whose payload is only U32 fields share. */
package se.elnolia.cello.common.fropxy;

import java.io.IOException;
import java.io.UncheckedIOException;

import enea.ose.io.SignalInputStream;
import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

/** Payload: the U32 fields, in order. */
abstract class U32Signal extends UnlinkedSignal
{
   /** The fields (a received payload replaces them). */
   final long[] u32;

   U32Signal(int signalNumber, long... fields)
   {
      super(signalNumber);
      u32 = fields;
   }

   @Override
   public void initSend()
   {
      SignalOutputStream out = getSignalOutputStream();
      try
      {
         for (long field : u32)
         {
            out.writeU32(field);
         }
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
         for (int i = 0; i < u32.length; i++)
         {
            u32[i] = in.readU32();
         }
      }
      catch (IOException e)
      {
         throw new UncheckedIOException(e);
      }
   }
}
