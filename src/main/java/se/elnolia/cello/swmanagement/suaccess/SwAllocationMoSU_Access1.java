package se.elnolia.cello.swmanagement.suaccess;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public interface SwAllocationMoSU_Access1 {
	// NB to allow generic operations GET and SET SUs names must not clash with members of MOM classes
	static final String SU_TYPE_NAME = "SwAllocation";

	static final String SU_ROLE = "role";

	static final String SW_ALLOCATION_CONFIGURATION_CHANGE = "SwAllocationConfigurationChange";

	// Add a repertoire to the repertoire list.
	void actionAddRepertoire(ManagedObject aRepertoireRefMo, Coordinator aCoordinator)
			throws MoAccessException;

	// Add a slot to the slot list.
	void actionAddSlot(ManagedObject aSlotMo, Coordinator aCoordinator) throws MoAccessException;

	// Delete all repertoires from the repertoire list.
	void actionDeleteAllRepertoires(Coordinator aCoordinator) throws MoAccessException;

	boolean containsRepertoire(RepertoireMoSU_Access aRepertoireMoSU_Access, Coordinator aCoordinator)
			throws MoAccessException;

	ManagedObject[] getRepertoireList(Coordinator aCoordinator) throws MoAccessException;

	ManagedObject[] getSlotList(Coordinator aCoordinator) throws MoAccessException;

	String getRole(Coordinator aCoordinator) throws MoAccessException;

}
