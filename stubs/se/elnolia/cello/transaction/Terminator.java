/*
 * Stand-in for the node platform (not the product): ends a transaction. The product
 * never names this type (it is the result of Control.getTerminator()); the name is
 * this stand-in's.
 */
package se.elnolia.cello.transaction;

/** Ends a transaction by commit or rollback. */
public interface Terminator
{
   /**
    * Commits: prepares the participants and commits them; if the transaction was marked
    * rollback-only or a participant cannot prepare, it is rolled back instead and
    * TransactionRolledBackException is thrown. A transaction that timed out has been
    * rolled back already (InactiveTransactionException).
    */
   void commit() throws InactiveTransactionException, TransactionRolledBackException;

   void rollback() throws InactiveTransactionException;
}
