/* Stand-in for the node platform (not the product): a signal converter received a signal it cannot take. */
package se.elnolia.crbs.omf.common.proxy;

/** A received signal cannot be handled by the signal converter. */
public class IllegalSignalException extends Exception
{
   private static final long serialVersionUID = 1L;

   public IllegalSignalException(String message)
   {
      super(message);
   }
}
