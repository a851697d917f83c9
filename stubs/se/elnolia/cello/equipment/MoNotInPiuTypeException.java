/* Stand-in for the node platform (not the product): an MO is not covered by the PiuType. */
package se.elnolia.cello.equipment;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * A user-defined MO below a plug-in unit is not part of the PiuType's configuration.
 * Its variable "mo" is the LDN of that MO.
 */
public class MoNotInPiuTypeException extends MoAccessException
{
   private static final long serialVersionUID = 1L;

   public MoNotInPiuTypeException(String moLdn)
   {
      super("MoNotInPiuTypeException");
      addVariableValue("mo", moLdn);
   }
}
