/* Stand-in for the node platform (not the product): the maximum number is reached. */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

/** The maximum number of MOs (or reservations) of a kind is reached. */
public class MaxNumberExceededException extends MoAccessException
{
   private static final long serialVersionUID = 1L;

   public MaxNumberExceededException(String limit, String moClass)
   {
      super("MaxNumberExceededException");
      addVariableValue("limit", limit);
      addVariableValue("moClass", moClass);
   }
}
