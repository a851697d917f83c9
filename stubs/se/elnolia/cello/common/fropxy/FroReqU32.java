/* Stand-in for the node platform (not the product): a FRO request with one U32 field. */
package se.elnolia.cello.common.fropxy;

/** Payload: U32 first. */
public class FroReqU32 extends U32Signal
{
   public FroReqU32(int signalNumber, int first)
   {
      super(signalNumber, first);
   }
}
