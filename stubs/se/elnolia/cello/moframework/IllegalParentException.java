/* Stand-in for the node platform (not the product): the MO cannot be created under this parent. */
package se.elnolia.cello.moframework;

/** An MO of this class cannot be created under the given parent. */
public class IllegalParentException extends MoAccessException
{
   private static final long serialVersionUID = 1L;

   public IllegalParentException(String moClass)
   {
      super("IllegalParentException");
      addVariableValue("moClass", moClass);
   }
}
