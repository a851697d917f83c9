/* Stand-in for the node platform (not the product): an MO that other MOs can reserve. */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/** An MO that other MOs reserve (use) in a transaction, and release again. */
public interface Reservable
{
   void reserve(ManagedObject user, Coordinator coordinator) throws MoAccessException;

   void release(ManagedObject user, Coordinator coordinator) throws MoAccessException;
}
