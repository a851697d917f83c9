package se.elnolia.cello.swmanagement.suaccess;

import se.elnolia.cello.managedelement.suaccess.SU_Access;

/**
 * This is the interface for installation of products. Methods from this interface will be called from the plug in clients.
 */
public interface PiuTypeMoFactorySU_Access extends SU_Access, PiuTypeMoFactorySU_Access1, PiuTypeMoFactorySU_Access2 {
	// No methods should be declared in this interface.
}
