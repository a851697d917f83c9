/* Stand-in for the node platform (not the product): the MO class has no such action. */
package se.elnolia.cello.configirpimpl;

import se.elnolia.cello.moframework.MoAccessException;

/** The MO class has no action of that name (with those parameters). */
public class NoSuchActionException extends MoAccessException
{
   private static final long serialVersionUID = 1L;

   public NoSuchActionException(String message, String moClass)
   {
      super("NoSuchActionException");
      addVariableValue("message", message);
      addVariableValue("moClass", moClass);
   }
}
