/*
 * Holds the CM transactions of one session: a null transaction created on first use, a soft
 * transaction that getTransaction creates on demand and soft commit or rollback ends, and a hard
 * transaction started and ended explicitly. While a hard transaction exists it wins: both getters
 * return it, and soft commit and soft rollback only log and return, so soft work joins it.
 * Starting a hard transaction first rolls back any open soft one. Every public method is
 * synchronized on the instance, so all three fields change under one lock.
 */
package se.elnolia.cello.ncli.server.cs.transaction;

import se.elnolia.cello.ncli.server.logging.Log;
import se.elnolia.cello.neal.cm.CmService;
import se.elnolia.cello.neal.cm.Transaction;

/**
 * Transaction handling of one session over the transactions of the NEAL CM
 * service. Holds at most one hard and one soft transaction.
 */
public class TransactionHandlingImpl implements HardTransactionHandling {

    private final CmService cmService;
    /**
     * Created once by getNullTransaction and never cleared afterwards.
     */
    private Transaction nullTransaction = null;
    private Transaction softTransaction = null;
    private Transaction hardTransaction = null;

    /**
     * @param cmService the CM service the transactions are created in
     */
    public TransactionHandlingImpl(CmService cmService) {
        this.cmService = cmService;
    }

    /**
     * Picks hard first, then soft, then null. Unlike getTransaction, this never creates a soft
     * transaction.
     */
    public synchronized Transaction getCurrentTransaction() {
        if (hardTransaction != null) {
            return hardTransaction;
        }
        if (softTransaction != null) {
            return softTransaction;
        }
        return getNullTransaction();
    }

    public synchronized Transaction getNullTransaction() {
        if (nullTransaction == null) {
            nullTransaction = cmService.createNullTransaction();
        }
        return nullTransaction;
    }

    public synchronized Transaction getTransaction() {
        if (hardTransaction != null) {
            return hardTransaction;
        }
        if (softTransaction == null) {
            Log.trace(TransactionHandlingImpl.class, "Creating soft transaction");
            softTransaction = cmService.createTransaction();
        }
        return softTransaction;
    }

    /**
     * The timeout is used only when a new soft transaction is created. An existing soft or hard
     * transaction is returned as it is.
     */
    public synchronized Transaction getTransaction(int timeout) {
        if (hardTransaction != null) {
            return hardTransaction;
        }
        if (softTransaction == null) {
            Log.trace(TransactionHandlingImpl.class, "Creating soft transaction, timeout " + timeout + " ms");
            softTransaction = cmService.createTransaction(timeout);
        }
        return softTransaction;
    }

    public synchronized void softCommitTransaction() {
        if (hardTransaction != null) {
            Log.trace(TransactionHandlingImpl.class, "Soft commit deferred to the hard transaction");
            return;
        }
        if (softTransaction == null) {
            return;
        }
        Transaction transaction = softTransaction;
        // The field is cleared before the commit. A failed commit is rethrown by commit, but the
        // session still holds no soft transaction, and the next getTransaction starts a new one.
        softTransaction = null;
        commit(transaction);
    }

    public synchronized void softRollbackTransaction() {
        if (hardTransaction != null) {
            Log.trace(TransactionHandlingImpl.class, "Soft rollback deferred to the hard transaction");
            return;
        }
        if (softTransaction == null) {
            return;
        }
        Transaction transaction = softTransaction;
        softTransaction = null;
        // A failed soft rollback is only logged. A failed hard rollback, by contrast, propagates.
        try {
            transaction.rollback();
        } catch (RuntimeException e) {
            Log.info(TransactionHandlingImpl.class, "Rollback of the soft transaction failed", e);
        }
    }

    public synchronized boolean isTransactionStarted() {
        // An open soft transaction does not count; only a hard transaction makes this true.
        return hardTransaction != null;
    }

    public synchronized void startTransaction() {
        checkNotStarted();
        Log.trace(TransactionHandlingImpl.class, "Starting hard transaction");
        hardTransaction = cmService.createTransaction();
    }

    public synchronized void startTransaction(int timeout) {
        checkNotStarted();
        Log.trace(TransactionHandlingImpl.class, "Starting hard transaction, timeout " + timeout + " ms");
        hardTransaction = cmService.createTransaction(timeout);
    }

    public synchronized void hardCommitTransaction() {
        if (hardTransaction == null) {
            Log.trace(TransactionHandlingImpl.class, "No hard transaction to commit");
            return;
        }
        Transaction transaction = hardTransaction;
        // The field is cleared before committing for the same reason as the soft commit: a failure
        // cannot leave a stale hard transaction behind.
        hardTransaction = null;
        commit(transaction);
    }

    public synchronized void hardRollbackTransaction() {
        if (hardTransaction == null) {
            Log.trace(TransactionHandlingImpl.class, "No hard transaction to roll back");
            return;
        }
        Transaction transaction = hardTransaction;
        hardTransaction = null;
        // Any exception from the rollback reaches the caller, but hardTransaction is already null.
        transaction.rollback();
    }

    /**
     * A soft transaction left open by an earlier command must not become
     * part of the hard transaction: it is rolled back.
     */
    private void checkNotStarted() {
        if (hardTransaction != null) {
            throw new IllegalStateException("Transaction already started");
        }
        // This runs while the lock is already held, which works because Java monitors are
        // reentrant. Since hardTransaction is null at this point, the rollback is not deferred.
        softRollbackTransaction();
    }

    /**
     * Commits the transaction; if the commit fails the transaction is rolled
     * back and the failure is thrown on.
     */
    private void commit(Transaction transaction) {
        try {
            transaction.commit();
        } catch (RuntimeException e) {
            Log.info(TransactionHandlingImpl.class, "Commit failed, rolling back", e);
            try {
                transaction.rollback();
            } catch (RuntimeException rollbackFailure) {
                Log.trace(TransactionHandlingImpl.class, "Rollback after failed commit failed", rollbackFailure);
            }
            // The rollback exists only to release the failed transaction. Its own failure is only
            // traced, and the original commit exception is the one thrown.
            throw e;
        }
    }
}
