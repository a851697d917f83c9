/* Stand-in for the node platform (not the product): the coordinator of a transaction. */
package se.elnolia.cello.transaction;

/** Identifies a transaction and lets a participant mark it for rollback. */
public interface Coordinator
{
   int getTransactionID();

   /** Marks the transaction so that it can only end by rollback. */
   void rollbackOnly() throws InactiveTransactionException;
}
