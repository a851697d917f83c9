/* Stand-in for the node platform (not the product): the coordinator of a transaction. */
package se.elnolia.cello.transaction;

/** Identifies a transaction, takes its participants and lets a participant mark it for rollback. */
public interface Coordinator
{
   int getTransactionID();

   /** Makes the resource take part in the transaction (once, however often it is registered). */
   void registerResource(Resource resource) throws InactiveTransactionException;

   /** Marks the transaction so that it can only end by rollback. */
   void rollbackOnly() throws InactiveTransactionException;

   /** Whether the other coordinator is of the same transaction. */
   boolean isSameTransaction(Coordinator other);

   /** The state of the transaction now. */
   Status getStatus();
}
