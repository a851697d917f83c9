/* Stand-in for the node platform (not the product): a FRO signal without payload. */
package se.elnolia.cello.common.fropxy;

import enea.ose.system.UnlinkedSignal;

/** A signal that is only its number. */
public class FroEmptySignal extends UnlinkedSignal
{
   public FroEmptySignal(int signalNumber)
   {
      super(signalNumber);
   }

   @Override
   public void initSend()
   {
   }

   @Override
   public void initReceive()
   {
   }
}
