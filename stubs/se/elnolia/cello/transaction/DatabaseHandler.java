/* Stand-in for the node platform (not the product): runs SQL on the node's database in a transaction. */
package se.elnolia.cello.transaction;

/** Runs SQL statements on the node's database as part of a transaction. */
public interface DatabaseHandler
{
   /**
    * Runs the statement in the transaction of the coordinator; it takes effect when that
    * transaction commits. A statement that fails marks the transaction for rollback and
    * throws TransactionRolledBackException.
    */
   void updateDatabase(Coordinator coordinator, String sql) throws InactiveTransactionException,
         TransactionRolledBackException;
}
