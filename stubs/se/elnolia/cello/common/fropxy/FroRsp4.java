/* Stand-in for the node platform (not the product): a FRO reply that carries a result. */
package se.elnolia.cello.common.fropxy;

/** Payload: U32 result. */
public class FroRsp4 extends U32Signal
{
   /** A reply with this number and result (a received payload replaces the result). */
   public FroRsp4(int signalNumber, int result)
   {
      super(signalNumber, result);
   }

   public long getResult()
   {
      return u32[0];
   }
}
