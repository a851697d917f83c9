/* Stand-in for the node platform (not the product): the upgrade (AUE) framework's exception. */
package se.elnolia.cello.aueframework.common;

/** A failure while converting MO data during an upgrade. */
public class AueException extends Exception
{
   public AueException(String message)
   {
      super(message);
   }

   public AueException(String message, Throwable cause)
   {
      super(message, cause);
   }
}
