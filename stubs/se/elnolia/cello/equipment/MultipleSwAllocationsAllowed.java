/* Stand-in for the node platform (not the product): a slot that several SwAllocations may reserve. */
package se.elnolia.cello.equipment;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/** A slot-like MO that more than one SwAllocation may reserve. */
public interface MultipleSwAllocationsAllowed extends ManagedObject
{
   /** The SwAllocation MOs that reserve it. */
   ManagedObject[] getSwAllocations(Coordinator coordinator) throws MoAccessException;
}
