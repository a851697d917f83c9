/* Stand-in for the node platform (not the product): a FRO reply that carries a result and a FRO id. */
package se.elnolia.cello.common.fropxy;

/** Payload: U32 result, U32 froId. */
public class FroRsp extends U32Signal
{
   /** A reply with this number and result (a received payload replaces both fields). */
   public FroRsp(int signalNumber, int result)
   {
      super(signalNumber, result, 0);
   }

   public int getResult()
   {
      return (int) u32[0];
   }

   public int getFroId()
   {
      return (int) u32[1];
   }
}
