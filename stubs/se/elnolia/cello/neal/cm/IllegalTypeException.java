/* Stand-in for the node platform (not the product): a value was read as the wrong type. */
package se.elnolia.cello.neal.cm;

/** A value was read as a type it does not have. */
public class IllegalTypeException extends CmException
{
   private static final long serialVersionUID = 1L;

   public IllegalTypeException(String message)
   {
      super(message);
   }
}
