/* Stand-in for the node platform (not the product): the transaction has already ended. */
package se.elnolia.cello.transaction;

/** The transaction is no longer active (it was committed or rolled back). */
public class InactiveTransactionException extends Exception
{
   private static final long serialVersionUID = 1L;

   public InactiveTransactionException(String message)
   {
      super(message);
   }
}
