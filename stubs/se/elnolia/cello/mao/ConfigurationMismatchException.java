/* Stand-in for the node platform (not the product): the configuration does not allow the operation. */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

/** The node's configuration does not match what the operation needs. */
public class ConfigurationMismatchException extends MoAccessException
{
   private static final long serialVersionUID = 1L;

   public ConfigurationMismatchException(String reason)
   {
      super("ConfigurationMismatchException");
      addVariableValue("reason", reason);
   }

   public ConfigurationMismatchException(String reason, String moClass)
   {
      this(reason);
      addVariableValue("moClass", moClass);
   }
}
