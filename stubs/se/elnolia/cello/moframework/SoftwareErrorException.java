/* Stand-in for the node platform (not the product): an unexpected error inside the MO software. */
package se.elnolia.cello.moframework;

/** An unexpected error (the cause) occurred in the software handling the MO. */
public class SoftwareErrorException extends MoAccessException
{
   private static final long serialVersionUID = 1L;

   public SoftwareErrorException(Throwable cause)
   {
      super("SoftwareErrorException");
      initCause(cause);
      addVariableValue("cause", String.valueOf(cause));
   }
}
