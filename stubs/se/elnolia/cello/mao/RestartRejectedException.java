/* Stand-in for the node platform (not the product): a restart was refused. */
package se.elnolia.cello.mao;

/** A restart of the node or a board was refused. */
public class RestartRejectedException extends Exception
{
   private static final long serialVersionUID = 1L;

   public RestartRejectedException(String reason)
   {
      super(reason);
   }
}
