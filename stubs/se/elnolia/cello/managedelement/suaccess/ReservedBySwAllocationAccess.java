/* Stand-in for the node platform (not the product): marks an MO that a SwAllocation MO may reserve. */
package se.elnolia.cello.managedelement.suaccess;

/** An MO that a SwAllocation MO may reserve (no member is used through this type). */
public interface ReservedBySwAllocationAccess
{
}
