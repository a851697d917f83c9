/*
 * Serves the single SwManagement MO to the MO framework. Requests to create one always fail,
 * recovery fills the existing singleton from stored data, and getMo hands back that same
 * singleton. registerFactory files this factory with MoFactoryMgr under "SwManagement".
 */
package se.elnolia.cello.swmanagement;

import se.elnolia.cello.mao.SingletonMoFactory;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoCanNotBeCreatedException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Factory for SwManagement MO class.
 */
public class SwManagementMoFactory implements SingletonMoFactory {
	
	/**
	 * Null until the first call to instance().
	 */
	private static SwManagementMoFactory instance = null;
	
	/**
	 * Synchronized so that concurrent first calls still produce only one factory.
	 */
	public synchronized static SwManagementMoFactory instance() {
		if (instance == null) {
			instance = new SwManagementMoFactory();
		}
		return instance;
	}
	
	private SwManagementMoFactory() {
	}
	
	public ManagedObject createMo(ManagedObject currentSubtree,
			AttrList attributes, String moRdn, ManagedObject usedFactory, Coordinator transactionCoordinator) throws MoAccessException {
		// The MO exists only as a singleton, so every creation request is refused and its
		// arguments are ignored.
		throw new MoCanNotBeCreatedException("SwManagement");
	}
	
	public ManagedObject recoverMo(MoData moData) throws MoNameAlreadyTakenException {
		
		// Recovery loads the stored data into the existing object instead of building a new one,
		// and then returns that same instance.
		SwManagementMoImpl.instance().recover(moData);
		return SwManagementMoImpl.instance();
	}
	
	public ManagedObject getMo() {
		return SwManagementMoImpl.instance();
	}
	
	public String getMoTypeName() {
		return "SwManagement";
	}
	
	public void registerFactory() {
		// Registering with getMoTypeName keeps the registry key the same as the name this factory
		// reports.
		MoFactoryMgr.instance().register(this, getMoTypeName());
	}
	
}
