/* Stand-in for the node platform (not the product): the PRI (system parameter) service cannot be reached. */
package se.elnolia.cello.pri;

/** The PRI service, which holds the system parameters, cannot be reached. */
public class PriProcessNotFoundException extends Exception
{
   private static final long serialVersionUID = 1L;

   public PriProcessNotFoundException(String message)
   {
      super(message);
   }
}
