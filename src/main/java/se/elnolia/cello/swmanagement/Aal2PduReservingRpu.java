/*
 * Pairs a TYPE string constant with one action that takes a managed object id and a coordinator
 * and returns managed objects.
 */
package se.elnolia.cello.swmanagement;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public interface Aal2PduReservingRpu {
	public static final String TYPE = "Aal2PathDistributionUnit";
	ManagedObject[] actionAal2PduReservingRpu(int moId, Coordinator coordinator) throws MoAccessException;
}
