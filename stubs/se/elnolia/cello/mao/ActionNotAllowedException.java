/* Stand-in for the node platform (not the product): the action is not allowed in the MO's present state. */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

/** The action is not allowed on the MO now. */
public class ActionNotAllowedException extends MoAccessException
{
   private static final long serialVersionUID = 1L;

   public ActionNotAllowedException(String moClass, String reason)
   {
      super("ActionNotAllowedException");
      addVariableValue("moClass", moClass);
      addVariableValue("reason", reason);
   }
}
