/* Stand-in for the node platform (not the product): the configuration version action is not allowed now. */
package se.elnolia.cello.configurationversion.main.exception;

import se.elnolia.cello.moframework.MoAccessException;

/** An action on the configuration versions is not allowed now. */
public class ActionNotAllowedException extends MoAccessException
{
   private static final long serialVersionUID = 1L;

   public ActionNotAllowedException(String reason)
   {
      super("ActionNotAllowedException");
      addVariableValue("reason", reason);
   }
}
