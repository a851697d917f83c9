/*
 * Keeps ReliableProgramUniter managed objects in a TransactionalFroIdMap keyed by int id, backed
 * by a ConcurrentTransactionHandler. instance() creates the single object on first use, and its
 * constructor publishes it in the service locator under the ReliableProgramUniterRepository
 * interface. The service can therefore only be found there after instance() has been called once.
 * Transactional puts, removes and lookups pass the Coordinator straight through to the map.
 */
package se.elnolia.cello.swmanagement;

import se.elnolia.cello.mao.ConcurrentTransactionHandler;
import se.elnolia.cello.mao.TransactionalFroIdMap;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.transaction.Coordinator;

public class ReliableProgramUniterRepositoryImpl implements
                ReliableProgramUniterRepository {

        private static ReliableProgramUniterRepositoryImpl theOneAndOnly;
        private TransactionalFroIdMap froIdTable = new TransactionalFroIdMap(
                        new ConcurrentTransactionHandler());

        /**
         * Puts without a Coordinator, unlike the overload below, so this form cannot throw
         * MoAccessException.
         */
        public void addInstance(int frowId, ManagedObject mo) {
                froIdTable.put(frowId, mo);
        }

        public void addInstance(int frowId, ManagedObject mo,
                        Coordinator transaction) throws MoAccessException {
                froIdTable.put(frowId, mo, transaction);
        }

        public void removeInstance(int frowId, Coordinator transaction)
                        throws MoAccessException {
                froIdTable.remove(frowId, transaction);
        }

        public ManagedObject lookupInstance(int frowId, Coordinator transaction)
                        throws MoAccessException {
                return froIdTable.get(frowId, transaction);
        }

        /**
         * Synchronized so that the constructor, and with it the service registration, runs at most
         * once.
         */
        synchronized public static ReliableProgramUniterRepositoryImpl instance() {
                if (theOneAndOnly == null)
                        theOneAndOnly = new ReliableProgramUniterRepositoryImpl();
                return theOneAndOnly;
        }

        private ReliableProgramUniterRepositoryImpl() {
                // Register in service repository
                ServiceLocatorFacade.getRepository().addService(this,
                                ReliableProgramUniterRepository.class, null);
        }

}
