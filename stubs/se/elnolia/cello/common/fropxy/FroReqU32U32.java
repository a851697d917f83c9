/* Stand-in for the node platform (not the product): a FRO request with two U32 fields. */
package se.elnolia.cello.common.fropxy;

/** Payload: U32 first, U32 second. */
public class FroReqU32U32 extends U32Signal
{
   public FroReqU32U32(int signalNumber, int first, int second)
   {
      super(signalNumber, first, second);
   }
}
