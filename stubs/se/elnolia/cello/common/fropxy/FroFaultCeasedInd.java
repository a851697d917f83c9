/* Stand-in for the node platform (not the product): a FRO reports that a fault has ceased. */
package se.elnolia.cello.common.fropxy;

import enea.ose.system.InSignal;

/** Payload: U32 froId, U32 faultId. */
public class FroFaultCeasedInd extends U32Signal implements InSignal
{
   public FroFaultCeasedInd(int signalNumber)
   {
      super(signalNumber, 0, 0);
   }

   int froId()
   {
      return (int) u32[0];
   }

   int faultId()
   {
      return (int) u32[1];
   }
}
