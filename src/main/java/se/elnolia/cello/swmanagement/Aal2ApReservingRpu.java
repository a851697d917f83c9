/*
 * Declares one action that takes a managed object id and a transaction coordinator, returning
 * managed objects or throwing MoAccessException.
 */
package se.elnolia.cello.swmanagement;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public interface Aal2ApReservingRpu {
	public static final String TYPE = "Aal2Ap";
	ManagedObject[] actionAal2ApReservingRpu(int moId, Coordinator coordinator) throws MoAccessException;
}
