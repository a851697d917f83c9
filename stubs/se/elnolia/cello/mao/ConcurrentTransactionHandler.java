/* Stand-in for the node platform (not the product): lets transactions change a transactional collection side by side. */
package se.elnolia.cello.mao;

/**
 * The transaction handling of a transactional collection that several transactions may
 * change at the same time; each sees its own changes, which are applied in the order the
 * transactions commit (see TransactionHandler).
 */
public class ConcurrentTransactionHandler extends TransactionHandler
{
   public ConcurrentTransactionHandler()
   {
   }

   @Override
   boolean exclusive()
   {
      return false;
   }
}
