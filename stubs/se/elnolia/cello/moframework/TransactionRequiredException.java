/* Stand-in for the node platform (not the product): the access needs a transaction and none was given. */
package se.elnolia.cello.moframework;

/** The access needs a transaction and none was given. */
public class TransactionRequiredException extends MoAccessException
{
   private static final long serialVersionUID = 1L;

   public TransactionRequiredException()
   {
      super("TransactionRequiredException");
   }
}
