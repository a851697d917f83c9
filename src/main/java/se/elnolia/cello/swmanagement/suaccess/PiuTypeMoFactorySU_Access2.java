package se.elnolia.cello.swmanagement.suaccess;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public interface PiuTypeMoFactorySU_Access2 {

	/**
	 * 
	 * Create a PiuTypeMo. The PiuTypeMo will not be inserted as a child to any parent MO.
	 * 
	 * @param aParentMo
	 *            a managed object that should be a parent to the created PiuTypeMO
	 * @param aLDN
	 *            The LDN of the created piuType
	 * @param aProductNumber
	 * @param aRevision
	 * @param aProductName
	 * @param aCoordinator
	 * @return the created PiuTypeMO 
	 * @throws MoAccessException
	 */
	PiuTypeMoSU_Access createMoAtUpgrade2(ManagedObject aParentMo, String aLDN, String aProductNumber, String aRevision, String aProductName, Coordinator aCoordinator) throws MoAccessException;

}
