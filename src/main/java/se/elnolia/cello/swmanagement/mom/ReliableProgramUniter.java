/*
 * Declares the ReliableProgramUniter managed object in the same shape as the other interfaces in
 * this package: attribute keys with bounds and defaults, plus accessors scoped by a Coordinator
 * that throw MoAccessException. It pairs an active slot and a passive slot, both settable as
 * ManagedObject references. switchOver and normalisation are settable ints, while replication,
 * operationalMode, reservedBy, rpuId and isForDeviceProgram can only be read. actionSwitch is its
 * only operation.
 */
package se.elnolia.cello.swmanagement.mom;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public interface ReliableProgramUniter{

/** userLabel 是人为给该管理对象标签
*/
	   public static final java.lang.String USER_LABEL = "userLabel";

	   public static final java.lang.String RELIABLE_PROGRAM_UNITER_ID = "ReliableProgramUniterId";

	   public static final  int USER_LABEL_MIN_LENGTH = 0;

	   public static final  int USER_LABEL_MAX_LENGTH = 128;

 	   /**
 	    * reliableProgramLabel has a key and a getter but no setter, length bounds or default.
 	    */
 	   public static final  java.lang.String RELIABLE_PROGRAM_LABEL = "reliableProgramLabel";

	   public static final java.lang.String USER_LABEL_DEFAULT = "";

	   public static final java.lang.String ADM_ACTIVE_SLOT = "admActiveSlot";

	   public static final java.lang.String ADM_PASSIVE_SLOT = "admPassiveSlot";

	   /**
	    * The passive slot defaults to null, so a unit can exist with no passive slot reference.
	    * admActiveSlot has no declared default.
	    */
	   public static final ManagedObject ADM_PASSIVE_SLOT_DEFAULT = null;

	   public static final java.lang.String SWITCH_OVER = "switchOver";

	   /**
	    * The int attributes switchOver, normalisation and replication default to 1, 2 and 4
	    * respectively.
	    */
	   public static final int SWITCH_OVER_DEFAULT = 1;

	   public static final java.lang.String NORMALISATION = "normalisation";

	   public static final int NORMALISATION_DEFAULT = 2;

	   public static final java.lang.String REPLICATION = "replication";

	   public static final int REPLICATION_DEFAULT = 4;

	   public static final java.lang.String OPERATIONAL_MODE = "operationalMode";

	   public static final java.lang.String RESERVED_BY = "reservedBy";

	   public static final java.lang.String RPU_ID = "rpuId";

	   public static final java.lang.String IS_FOR_DEVICE_PROGRAM = "isForDeviceProgram";

	   public static final boolean IS_FOR_DEVICE_PROGRAM_DEFAULT = false;

	   public static final java.lang.String TYPE_NAME =  "ReliableProgramUniter";

		java.lang.String getUserLabel(Coordinator coordinator) throws MoAccessException;

        void setUserLabel(java.lang.String value,Coordinator coordinator) throws MoAccessException;

		java.lang.String  getReliableProgramLabel(Coordinator coordinator) throws MoAccessException;

		ManagedObject getAdmActiveSlot(Coordinator coordinator) throws MoAccessException;

		/**
		 * The slot is passed as a plain ManagedObject, so this signature does not restrict which
		 * object type may be set as a slot.
		 */
		void setAdmActiveSlot(ManagedObject slot, Coordinator coordinator) throws MoAccessException;

		ManagedObject getAdmPassiveSlot(Coordinator coordinator) throws MoAccessException;

		void setAdmPassiveSlot(ManagedObject slot, Coordinator coordinator) throws MoAccessException;

		int		getSwitchOver(Coordinator coordinator) throws MoAccessException;

		void setSwitchOver(int op, Coordinator coordinator) throws MoAccessException;

		int	getNormalisation(Coordinator coordinator) throws MoAccessException;

		void setNormalisation(int value, Coordinator coordinator) throws MoAccessException;

		int		getReplication(Coordinator coordinator) throws MoAccessException;

		int		getOperationalMode(Coordinator coordinator) throws MoAccessException;

		/**
		 * Returns an array of references, and there is no setter, so callers can only read who
		 * holds the reservation.
		 */
		ManagedObject[]		getReservedBy(Coordinator coordinator) throws MoAccessException;

		/**
		 * The only attribute here read as a long; every other numeric attribute is an int.
		 */
		long getRpuId(Coordinator coordinator) throws MoAccessException;

		boolean	getIsForDeviceProgram(Coordinator coordinator) throws MoAccessException;

		void actionSwitch(Coordinator coordinator) throws MoAccessException;

}
