/*
 * Adds nothing to SU_Access, so any SU_Access implementation satisfies it.
 */
package se.elnolia.cello.swmanagement.suaccess;

import se.elnolia.cello.managedelement.suaccess.SU_Access;

public interface SwAllocationMoFactorySU_Access extends SU_Access {
}
