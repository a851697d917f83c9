/*
 * Joins the managed-object base, the ReliableProgramUniter model interface and
 * ReliableProgramUniterMaoi into one type, and adds an attribute name and three state codes.
 */
package se.elnolia.cello.swmanagement;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.swmanagement.mom.ReliableProgramUniter;

public interface ReliableProgramUniterMo extends ManagedObject, ReliableProgramUniter,
		ReliableProgramUniterMaoi {
	public static final String RESERVED_BY = "reservedBy";

	public static final int AS_CONFIGURED = 1;

	public static final int SWITCHED_OVER = 2;

	public static final int UNAVAILABLE = 3;
}
