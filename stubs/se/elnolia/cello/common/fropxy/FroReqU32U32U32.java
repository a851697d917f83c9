/* Stand-in for the node platform (not the product): a FRO request with three U32 fields. */
package se.elnolia.cello.common.fropxy;

/** Payload: U32 first, U32 second, U32 third. */
public class FroReqU32U32U32 extends U32Signal
{
   public FroReqU32U32U32(int signalNumber, int first, int second, int third)
   {
      super(signalNumber, first, second, third);
   }
}
