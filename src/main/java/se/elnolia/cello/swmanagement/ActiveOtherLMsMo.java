package se.elnolia.cello.swmanagement;

import se.elnolia.cello.mao.UserLabel;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Interface to singleton Mo ActiveOtherLMs
 */
public interface ActiveOtherLMsMo extends ManagedObject, UserLabel {
	public static final String TYPE_NAME = "ActiveOtherLMs", RESERVED_BY = "reservedBy",
			OTHER_LOADER_NAME_CONTENTS = "otherLoaderNameContents",
			ACTIVE_LMS = "activeLMs", ACTIVE_OTHER_LMS_ID = "ActiveOtherLMsId", RESERVED_SW_ALLOCATION_MO = "ReservedSwAllocationMo";

	/**
	 * Action method on field "reservedby"
	 * 
	 * @param tx
	 *            Transaction handling
	 * @return
	 * @throws MoAccessException
	 */
	public ManagedObject[] getReservedBy(Coordinator tx) throws MoAccessException;

	/**
	 * Action method on field "activeLMs"
	 * 
	 * @param tx
	 *            Transaction handling
	 * @return
	 * @throws MoAccessException
	 */
	public ManagedObject[] getActiveLMs(Coordinator tx) throws MoAccessException;

	/**
	 * Action method on field "otherLoaderNameContents"
	 * 
	 * @param tx
	 *            Transaction handling
	 * @return
	 * @throws MoAccessException
	 */
	public ManagedObject[] getOtherLoaderNameContents(Coordinator tx) throws MoAccessException;
}
