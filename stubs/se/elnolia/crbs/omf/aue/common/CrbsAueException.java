/* Stand-in for the node platform (not the product): the CRBS upgrade framework's exception. */
package se.elnolia.crbs.omf.aue.common;

import se.elnolia.cello.aueframework.common.AueException;

/** A failure in a CRBS conversion step. */
public class CrbsAueException extends AueException
{
   public CrbsAueException(String message)
   {
      super(message);
   }

   public CrbsAueException(String message, Throwable cause)
   {
      super(message, cause);
   }
}
