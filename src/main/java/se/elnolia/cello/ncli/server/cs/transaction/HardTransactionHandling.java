package se.elnolia.cello.ncli.server.cs.transaction;

/**
 * Transaction handling with a "hard" transaction that spans several
 * commands: the transaction started by the user with <code>tx -start</code>
 * or the one that groups all commands of a command file.
 */
public interface HardTransactionHandling extends TransactionHandling {

    /**
     * @return <code>true</code> if a hard transaction is started
     */
    public boolean isTransactionStarted();

    /**
     * Starts a hard transaction with the default timeout of the CM service.
     * 
     * @throws IllegalStateException if a hard transaction is already started
     */
    public void startTransaction();

    /**
     * Starts a hard transaction.
     * 
     * @param timeout the timeout of the transaction in milliseconds
     * @throws IllegalStateException if a hard transaction is already started
     */
    public void startTransaction(int timeout);

    /**
     * Commits the hard transaction. Does nothing if none is started. If the
     * commit fails the transaction is rolled back and the failure is thrown.
     */
    public void hardCommitTransaction();

    /**
     * Rolls back the hard transaction. Does nothing if none is started.
     */
    public void hardRollbackTransaction();
}
