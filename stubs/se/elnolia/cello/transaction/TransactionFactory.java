/* Stand-in for the node platform (not the product): creates transactions. */
package se.elnolia.cello.transaction;

/** Creates transactions. */
public interface TransactionFactory
{
   /** Starts a transaction that is rolled back if it is not ended within timeoutSeconds (0 or less: no timeout). */
   Control create(int timeoutSeconds) throws TransactionRolledBackException;

   /** The transaction of that id if it is still running (not ending or ended), else null. */
   Control get(int transactionId);
}
