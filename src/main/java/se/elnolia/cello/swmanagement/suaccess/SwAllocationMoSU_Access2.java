/*
 * Declares a single action that deletes the repertoire managed object passed in, under a
 * Coordinator, and reports failure as MoAccessException.
 */
package se.elnolia.cello.swmanagement.suaccess;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public interface SwAllocationMoSU_Access2 {
	void actionDeleteRepertoire(ManagedObject aRepertoireMo, Coordinator aCoordinator)
			throws MoAccessException;

}
