/*
 * Extends ReliableProgramUniterMo with two transaction-scoped queries: a boolean usage check and a
 * lookup of the matching LoadModuleMo.
 */
package se.elnolia.cello.swmanagement;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public interface ReliableProgramUniterMoInternal extends ReliableProgramUniterMo {
	public abstract boolean checkRpuUsage(Coordinator ctx)
			throws MoAccessException;

	public abstract LoadModuleMo getLoadModuleMoMatchingRpuLabel(Coordinator context)
			throws MoAccessException;
}
