/* Stand-in for the node platform (not the product): an error of the configuration service. */
package se.elnolia.cello.neal.cm;

/** A configuration service request failed. */
public class CmException extends RuntimeException
{
   private static final long serialVersionUID = 1L;

   public CmException(String message)
   {
      super(message);
   }
}
