/* Stand-in for the node platform (not the product): the system parameter has another type. */
package se.elnolia.cello.pri;

/** The system parameter's value is not of the type asked for. */
public class WrongSystemParameterTypeException extends Exception
{
   private static final long serialVersionUID = 1L;

   public WrongSystemParameterTypeException(String message)
   {
      super(message);
   }
}
