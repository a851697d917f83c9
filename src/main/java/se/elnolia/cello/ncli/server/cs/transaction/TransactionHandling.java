package se.elnolia.cello.ncli.server.cs.transaction;

import se.elnolia.cello.neal.cm.Transaction;

/**
 * Gives the commands of a session the NEAL transactions to work in.
 * <p>
 * Read operations use the current transaction. Each write command works in
 * a "soft" transaction that it commits or rolls back itself when it is
 * done. While a "hard" transaction (see {@link HardTransactionHandling}) is
 * started, the commands work in the hard transaction instead, and their soft
 * commits and rollbacks are deferred to the commit or rollback of the hard
 * transaction.
 */
public interface TransactionHandling {

    /**
     * Gets the transaction for read operations: the hard transaction if one
     * is started, else the open soft transaction if there is one, else the
     * null transaction.
     * 
     * @return the transaction to read in
     */
    public Transaction getCurrentTransaction();

    /**
     * @return the null transaction of the CM service (operations outside of
     *         any transaction)
     */
    public Transaction getNullTransaction();

    /**
     * Gets the transaction for a write command: the hard transaction if one
     * is started, else the soft transaction, which is created if none is
     * open.
     * 
     * @return the transaction to write in
     */
    public Transaction getTransaction();

    /**
     * As {@link #getTransaction()}, a new soft transaction is created with
     * the given timeout.
     * 
     * @param timeout the timeout of a new soft transaction in milliseconds
     * @return the transaction to write in
     */
    public Transaction getTransaction(int timeout);

    /**
     * Commits the soft transaction. Does nothing while a hard transaction is
     * started or when no soft transaction is open.
     */
    public void softCommitTransaction();

    /**
     * Rolls back the soft transaction. Does nothing while a hard transaction
     * is started or when no soft transaction is open. Never throws, so it can
     * be called in exception handlers.
     */
    public void softRollbackTransaction();
}
