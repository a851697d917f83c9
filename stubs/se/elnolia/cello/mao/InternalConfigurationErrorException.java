/* Stand-in for the node platform (not the product): the MO's own data is inconsistent. */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

/** The MO found its own configuration data inconsistent. */
public class InternalConfigurationErrorException extends MoAccessException
{
   private static final long serialVersionUID = 1L;

   public InternalConfigurationErrorException(String moClass, String reason)
   {
      super("InternalConfigurationErrorException");
      addVariableValue("moClass", moClass);
      addVariableValue("reason", reason);
   }
}
