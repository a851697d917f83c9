/* Stand-in for the node platform (not the product): lets one transaction at a time change a transactional collection. */
package se.elnolia.cello.mao;

/**
 * The transaction handling of a transactional collection that one transaction at a time
 * may change; a change in another transaction meanwhile is refused with
 * ResourceLockedException (see TransactionHandler).
 */
public class StrictTransactionHandler extends TransactionHandler
{
   public StrictTransactionHandler()
   {
   }

   @Override
   boolean exclusive()
   {
      return true;
   }
}
