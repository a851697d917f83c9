/* Stand-in for the node platform (not the product): the attribute value is not allowed. */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

/** The value is not allowed for the attribute now. */
public class IllegalAttributeValueException extends MoAccessException
{
   private static final long serialVersionUID = 1L;

   public IllegalAttributeValueException(String reason, String moClass)
   {
      super("IllegalAttributeValueException");
      addVariableValue("reason", reason);
      addVariableValue("moClass", moClass);
   }
}
