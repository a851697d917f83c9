/* Stand-in for the node platform (not the product): an OMF MAO request could not be processed. */
package se.elnolia.crbs.omf.mao.commonmo;

import se.elnolia.cello.moframework.MoAccessException;

/** Processing a request failed; the message says why. */
public class ProcessingFailureException extends MoAccessException
{
   private static final long serialVersionUID = 1L;

   public ProcessingFailureException(String message)
   {
      super(message);
   }
}
