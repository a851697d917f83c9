/* Stand-in for the node platform (not the product): the operation is not allowed. */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

/** The operation is not allowed in the present configuration. */
public class OperationNotAllowedException extends MoAccessException
{
   private static final long serialVersionUID = 1L;

   public OperationNotAllowedException(String reason, String moClass)
   {
      super("OperationNotAllowedException");
      addVariableValue("reason", reason);
      addVariableValue("moClass", moClass);
   }
}
