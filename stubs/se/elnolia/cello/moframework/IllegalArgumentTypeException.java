/* Stand-in for the node platform (not the product): an argument given to an MO has the wrong type or is not valid. */
package se.elnolia.cello.moframework;

/** An argument of an operation on the MO has the wrong type or refers to a wrong MO. */
public class IllegalArgumentTypeException extends MoAccessException
{
   private static final long serialVersionUID = 1L;

   public IllegalArgumentTypeException(ManagedObject mo, String argument)
   {
      super("IllegalArgumentTypeException");
      addVariableValue("mo", mo.getLocalDistinguishedName());
      addVariableValue("argument", argument);
   }
}
