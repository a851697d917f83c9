/*
 * Software allocation managed-object type that merges ManagedObject, SU_Access and both allocation
 * accessor sets.
 */
package se.elnolia.cello.swmanagement.suaccess;

import se.elnolia.cello.managedelement.suaccess.SU_Access;
import se.elnolia.cello.moframework.ManagedObject;

public interface SwAllocationMoSU_Access extends ManagedObject, SU_Access,
		SwAllocationMoSU_Access1, SwAllocationMoSU_Access2 {

}
