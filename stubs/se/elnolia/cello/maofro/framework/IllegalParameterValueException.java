/* Stand-in for the node platform (not the product): a parameter of a MAO/FRO request has a value that is not allowed. */
package se.elnolia.cello.maofro.framework;

/** A parameter of a request between MAO and FRO has a value that is not allowed. */
public class IllegalParameterValueException extends Exception
{
   private static final long serialVersionUID = 1L;

   public IllegalParameterValueException(String message)
   {
      super(message);
   }
}
