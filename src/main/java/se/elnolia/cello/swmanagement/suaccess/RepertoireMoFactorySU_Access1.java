/*
 * Declares a single factory operation that creates a repertoire managed object at upgrade from a
 * software allocation object, a String tag, a name and a load module DN, under a Coordinator.
 */
package se.elnolia.cello.swmanagement.suaccess;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public interface RepertoireMoFactorySU_Access1 {
	public ManagedObject createMoAtUpgrade(ManagedObject mySwAllocationManagedObject,
			String aTag, String aName, String aLoadModuleDN, Coordinator aCoordinator)
			throws MoAccessException;
}
