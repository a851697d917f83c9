/*
 * Declares a registry of managed objects keyed by an int id, built on FroIdRepository; an object
 * can be added with or without a Coordinator, but removal always needs one.
 */
package se.elnolia.cello.swmanagement;

import se.elnolia.cello.mao.FroIdRepository;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public interface ReliableProgramUniterRepository extends FroIdRepository {
	void addInstance(int frowId, ManagedObject mo);

	public void addInstance(int frowId, ManagedObject mo, Coordinator transaction) throws MoAccessException;

	public void removeInstance(int frowId, Coordinator transaction) throws MoAccessException;
}
