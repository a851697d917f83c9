/*
 * Combines the managed-object contract with the SwAllocation model interface, adding nothing.
 */
package se.elnolia.cello.swmanagement;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.swmanagement.mom.SwAllocation;

public interface SwAllocationMo extends ManagedObject, SwAllocation {

}
