/* Stand-in for the node platform (not the product): the transaction was rolled back. */
package se.elnolia.cello.transaction;

/** The transaction was rolled back instead of committed. */
public class TransactionRolledBackException extends Exception
{
   private static final long serialVersionUID = 1L;

   public TransactionRolledBackException(String message)
   {
      super(message);
   }
}
