/*
 * Keeps one process-wide table that maps an int aal5VccFroId to its ManagedObject. It is reached
 * through the static instance() accessor or through the service locator, where the private
 * constructor registers it under the UniSaalTpRepository interface. Each add, remove and lookup
 * delegates to froIdTable. All but the two-argument addInstance pass the caller's Coordinator
 * along and may throw MoAccessException.
 */
package se.elnolia.cello.usaal;

import se.elnolia.cello.managedelement.UniSaalTpRepository;
import se.elnolia.cello.mao.ConcurrentTransactionHandler;
import se.elnolia.cello.mao.TransactionalFroIdMap;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.transaction.Coordinator;

public class UniSaalTpRepositoryImpl implements UniSaalTpRepository {

    /**
     * Created lazily by instance() and null until the first call; the constructor is private, so
     * this is the only object ever registered with the locator.
     */
    private static UniSaalTpRepositoryImpl theOneAndOnly;
    private TransactionalFroIdMap froIdTable = new TransactionalFroIdMap(new ConcurrentTransactionHandler());

    public void addInstance (int aal5VccFroId, ManagedObject mo) {
        froIdTable.put (aal5VccFroId, mo);
    }

    public void addInstance (int aal5VccFroId, ManagedObject mo, Coordinator parentCoordinator) throws MoAccessException {
        froIdTable.put (aal5VccFroId, mo, parentCoordinator);
    }

    public void removeInstance(int aal5VccFroId, Coordinator parentCoordinator) throws MoAccessException {
        froIdTable.remove (aal5VccFroId, parentCoordinator);
    }

    public ManagedObject lookupInstance(int aal5VccFroId, Coordinator parentCoordinator) throws MoAccessException {
        return froIdTable.get(aal5VccFroId, parentCoordinator);
    }

    /**
     * Synchronized so that two first callers cannot both construct an object, which would also
     * register two services with the service locator.
     */
    public static synchronized UniSaalTpRepositoryImpl instance() {
        if (theOneAndOnly == null) {
            theOneAndOnly = new UniSaalTpRepositoryImpl();
        }

        return theOneAndOnly;
    }

    private UniSaalTpRepositoryImpl() {

        // Register this repository as a service that can be retrieved
        // from the service locator
        ServiceLocatorFacade.getRepository().
            addService(this, UniSaalTpRepository.class, null);
    }
}
