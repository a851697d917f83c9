/* Stand-in for the node platform (not the product): the MO is reserved by another MO. */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

/** The MO is reserved by another MO than the one asking. */
public class MoReservedByOtherUserException extends MoAccessException
{
   private static final long serialVersionUID = 1L;

   public MoReservedByOtherUserException(String requester, String reservedBy)
   {
      super("MoReservedByOtherUserException");
      addVariableValue("requester", requester);
      addVariableValue("reservedBy", reservedBy);
   }
}
