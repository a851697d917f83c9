/*
 * Declares the reliable program uniter accessors. String constants name attributes so they can be
 * read and written generically by name, and int constants give three distinct state codes. Getters
 * and setters cover slots, program ids, modes and labels. Every operation takes a Coordinator from
 * the transaction package and may throw MoAccessException. getRPU_AttributesInformation returns a
 * group of these values at once as an RPU_AttributesInformation.
 */
package se.elnolia.cello.swmanagement.suaccess;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public interface ReliableProgramUniterMoSU_Access1 {
	/**
	 * Type name under which this SU is known.
	 */
	static final String SU_TYPE_NAME = "ReliableProgramUniter";

	// NB to allow generic operations GET and SET SUs names must not clash with members of MOM classes
	static final String SU_USER_LABEL = "userLabel";

	static final String SU_RELIABLE_PROGRAM_LABEL = "reliableProgramLabel";

	static final String SU_ADM_ACTIVE_SLOT = "admActiveSlot";

	static final String SU_ADM_PASSIVE_SLOT = "admPassiveSlot";

	static final String SU_SWITCH_OVER = "switchOver";

	static final String SU_NORMALISATION = "normalisation";

	static final String SU_REPLICATION = "replication";

	/**
	 * The three state codes are the ints 1, 2 and 3, with no zero value among them.
	 */
	static final int SU_AS_CONFIGURED = 1;

	static final int SU_SWITCHED_OVER = 2;

	static final int SU_UNAVAILABLE = 3;

	void setAdmPassiveSlot(ManagedObject aValue, Coordinator aCoordinator)
			throws MoAccessException;

	String getUserLabel(Coordinator aCoordinator) throws MoAccessException;

	/**
	 * Program ids are longs, matching the long instance-id fields of RPU_AttributesInformation.
	 */
	void setAdmActivePgmId(long aNewAdmActivePgmIdValue, Coordinator aCoordinator)
			throws MoAccessException;

	void setAdmPassivePgmId(long aNewAdmPassivePgmIdValue, Coordinator aCoordinator)
			throws MoAccessException;

	void actionSwitch(Coordinator aCoordinator) throws MoAccessException;

	void setNewAdmActivePgmId(long aNewNewAdmActivePgmIdValue, Coordinator aCoordinator)
			throws MoAccessException;

	void setNewAdmPassivePgmId(long aNewNewAdmPassivePgmIdValue, Coordinator aCoordinator)
			throws MoAccessException;

	long getRpuId(Coordinator aCoordinator) throws MoAccessException;

	String getReliableProgramUniterId(Coordinator aCoordinator) throws MoAccessException;

	String getReliableProgramLabel(Coordinator aCoordinator) throws MoAccessException;

	/**
	 * Setter for the label, named with a ForSU suffix while the matching getter is not.
	 */
	void setReliableProgramLabelForSU(String aReliableProgramLabel, Coordinator aCoordinator)
			throws MoAccessException;

	int getSwitchOver(Coordinator aCoordinator) throws MoAccessException;

	void setSwitchOver(int aSwitchOverValue, Coordinator aCoordinator) throws MoAccessException;

	int getNormalisation(Coordinator aCoordinator) throws MoAccessException;

	void setNormalisation(int aNormalisationValue, Coordinator aCoordinator)
			throws MoAccessException;

	int getReplication(Coordinator aCoordinator) throws MoAccessException;

	void setReplication(int aReplicationValue, Coordinator aCoordinator) throws MoAccessException;

	/**
	 * Returns the ids, modes and device-program flag together in one RPU_AttributesInformation
	 * object.
	 */
	RPU_AttributesInformation getRPU_AttributesInformation(Coordinator aCoordinator)
			throws MoAccessException;

	// SU_ATTRIBUTE_RELATIONS
	ManagedObject getAdmActiveSlot(Coordinator aCoordinator) throws MoAccessException;

	/**
	 * Returns a ManagedObject, the same type that setAdmPassiveSlot accepts.
	 */
	ManagedObject getAdmPassiveSlot(Coordinator aCoordinator) throws MoAccessException;

	/**
	 * Returns an array, so several managed objects can reserve this one.
	 */
	ManagedObject[] getReservedBy(Coordinator aCoordinator) throws MoAccessException;

	int getOperationalMode(Coordinator aCoordinator) throws MoAccessException;
}
