/* Stand-in for the node platform (not the product): a reference to an MO is not valid. */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

/** A reference given to (or held by) an MO does not refer to an MO it may refer to. */
public class InvalidReferenceException extends MoAccessException
{
   private static final long serialVersionUID = 1L;

   public InvalidReferenceException(String moClass, Object reference)
   {
      super("InvalidReferenceException");
      addVariableValue("moClass", moClass);
      addVariableValue("reference", String.valueOf(reference));
   }
}
