/* Stand-in for the node platform (not the product): the attribute cannot be set now. */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

/** The attribute cannot be set in the MO's present state. */
public class SetNotAllowedException extends MoAccessException
{
   private static final long serialVersionUID = 1L;

   public SetNotAllowedException(String moClass, String attribute, String reason)
   {
      super("SetNotAllowedException");
      addVariableValue("moClass", moClass);
      addVariableValue("attribute", attribute);
      addVariableValue("reason", reason);
   }
}
