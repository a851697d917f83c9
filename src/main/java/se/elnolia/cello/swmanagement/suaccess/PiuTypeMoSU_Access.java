package se.elnolia.cello.swmanagement.suaccess;

import se.elnolia.cello.managedelement.suaccess.SU_Access;
import se.elnolia.cello.moframework.ManagedObject;

/**
 * All methods, that is used by other MOs, in PiuTypeMO will be put in this interface. The method logs and set hint will be handled by the facade and only the normal method in this interface will
 * be implemented by the MO
 */
public interface PiuTypeMoSU_Access extends ManagedObject, SU_Access, PiuTypeMoSU_Access3, PiuTypeMoSU_Access4 {
	// No methods should be defined in this interface.
}
