/* Stand-in for the node platform (not the product): the system parameter does not exist. */
package se.elnolia.cello.pri;

/** No system parameter has this id. */
public class SystemParameterNotFoundException extends Exception
{
   private static final long serialVersionUID = 1L;

   public SystemParameterNotFoundException(String message)
   {
      super(message);
   }
}
