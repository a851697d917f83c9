package se.elnolia.cello.ncli.server.cs.transaction;

import se.elnolia.cello.neal.cm.CmService;

/**
 * Factory API for the transaction handling of a session.
 */
public class TransactionHandlingFactory {

    /**
     * Creates the transaction handler of a session.
     * 
     * @param cmService the CM service the transactions are created in
     * @return a new {@link HardTransactionHandling}, which also serves as the
     *         session's {@link TransactionHandling}
     */
    public static HardTransactionHandling getHardTransactionHandler(CmService cmService) {
        return new TransactionHandlingImpl(cmService);
    }
}
