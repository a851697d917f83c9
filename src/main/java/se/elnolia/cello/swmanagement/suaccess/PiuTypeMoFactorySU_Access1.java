package se.elnolia.cello.swmanagement.suaccess;

import se.elnolia.cello.equipment.intma.PiuTypeAccess;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public interface PiuTypeMoFactorySU_Access1 {

	/**
	 * 
	 * Create a PiuTypeMo. The PiuTypeMo will not be inserted as a child to any parent MO.
	 * 
	 * @param aParentMo
	 *            a managed object that should be a parent to the created PiuTypeMO
	 * @param theMoAttrs
	 *            the MO attributes (header part) to be set for the new MO
	 * @param aLDN
	 *            the LDN of the created PiuTypeMO
	 * @param aCoordinator
	 * @return the created PiuTypeMO
	 * @throws MoAccessException
	 *             any MoAccessException (and if anything goes wrong all attributes including theMoAttrs as undone)
	 */
	ManagedObject createMoAtUpgrade(ManagedObject aParentMo, AttrList theMoAttrs, String aLDN, Coordinator aCoordinator) throws MoAccessException;

	/**
	 * Returns a PiuTypeAccess object given a hardware product number and revision.
	 * 
	 * @param aHwProductNumber
	 * @param aRevision
	 * @param aCoordinator
	 * @return PiuTypeAccess object or null
	 * @throws MoAccessException in case of any problems.
	 */
	public PiuTypeAccess lookupPiuType(Coordinator aCoordinator, String aHwProductNumber, String aRevision) throws MoAccessException;

	/**
	 * Returns a PiuTypeAccess object given installed state, a hardware product number and revision.
	 * 
	 * @param aIsInstalled 
	 * @param aHwProductNumber
	 * @param aRevision
	 * @param aCoordinator
	 * @return PiuTypeAccess object or null
	 * @throws MoAccessException in case of any problems.
	 */
	public PiuTypeAccess lookupPiuType(Coordinator aCoordinator,boolean aIsInstalled, String aHwProductNumber, String aRevision) throws MoAccessException;

}
