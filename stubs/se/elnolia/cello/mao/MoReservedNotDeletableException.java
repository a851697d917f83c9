/* Stand-in for the node platform (not the product): a reserved MO cannot be deleted. */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

/** The MO cannot be deleted while other MOs reserve it. */
public class MoReservedNotDeletableException extends MoAccessException
{
   private static final long serialVersionUID = 1L;

   public MoReservedNotDeletableException(String moClass)
   {
      super("MoReservedNotDeletableException");
      addVariableValue("moClass", moClass);
   }
}
