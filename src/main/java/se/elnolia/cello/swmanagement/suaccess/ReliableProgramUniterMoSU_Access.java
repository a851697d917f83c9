/*
 * Merges the managed-object contract, the common SU_Access contract and both reliable program
 * uniter accessor sets into the one type that callers hold.
 */
package se.elnolia.cello.swmanagement.suaccess;

import se.elnolia.cello.managedelement.suaccess.SU_Access;
import se.elnolia.cello.moframework.ManagedObject;

public interface ReliableProgramUniterMoSU_Access extends ManagedObject, SU_Access,
		ReliableProgramUniterMoSU_Access1, ReliableProgramUniterMoSU_Access2 {
}
