/*
 * Creates, rebuilds and finds SwAllocation managed objects as one shared factory for that type.
 * instance() builds the single object on first use, and registerFactory() hands it to the factory
 * manager under the type name from getMoTypeName(). createMo and recoverMo leave construction to
 * the implementation class, and lookupSwAllocation scans the repository for an allocation whose
 * slot list holds a given slot.
 */
package se.elnolia.cello.swmanagement;

import se.elnolia.cello.equipment.SlotMo;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoFactory;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.swmanagement.suaccess.SwAllocationMoFactorySU_Access;
import se.elnolia.cello.transaction.Coordinator;

public class SwAllocationMoFactory implements MoFactory,SwAllocationMoFactorySU_Access {

	private static SwAllocationMoFactory instance = null;

	/**
	 * Synchronized so that two threads calling this at the same time cannot each see null and
	 * build separate instances.
	 */
	public synchronized static SwAllocationMoFactory instance() {
		if (instance == null) {
			instance = new SwAllocationMoFactory();
		}
		return instance;
	}

	private SwAllocationMoFactory() {
	}

	/*
	 * Returns a list of supported version paths by this Mo Type
	 */
	public String[] getSupportedVersions() {
		return SwAllocationMoImpl.SUPPORTED_VERSIONS;
	}

	/***
	 * Get the SwAllocation Mo attached to this slot.
	 */
	public SwAllocationMo lookupSwAllocation(SlotMo slot, Coordinator transactionCoordinator)
			throws MoAccessException {
		// This literal must stay the same as getMoTypeName(); a null iterator is handled by the
		// loop guard, so lookup then returns null.
		MoIterator iter = MoRepository.instance().lookupType("SwAllocation");

		SwAllocationMoImpl mo = null;
		while (iter != null && iter.hasMoreElements()) {
			mo = (SwAllocationMoImpl) iter.nextMo();
			// Returns the first match in repository order, so any later allocation holding the
			// same slot is never reached.
			if (mo.containsSlot(slot, transactionCoordinator)) {
				return mo;
			}
		}

		return null;
	}

	/**
	 * Creates a new SwAllocation Mo
	 */
	public ManagedObject createMo(ManagedObject currentSubtree, AttrList attributes,
			String moRdn, ManagedObject usedFactory, Coordinator transactionCoordinator) throws MoAccessException {

		return SwAllocationMoImpl.create(currentSubtree, attributes, moRdn,
				usedFactory, transactionCoordinator);
	}


	public ManagedObject recoverMo(MoData moData)
			throws MoNameAlreadyTakenException {
		return new SwAllocationMoImpl(moData);
	}

	public String getMoTypeName() {
		return "SwAllocation";
	}

	public void registerFactory() {
		MoFactoryMgr.instance().register(this, getMoTypeName());
	}

}
