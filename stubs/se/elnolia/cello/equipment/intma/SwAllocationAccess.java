/* Stand-in for the node platform (not the product): what equipment needs of a SwAllocation MO. */
package se.elnolia.cello.equipment.intma;

/** Implemented by the SwAllocation MO (no member is used). */
public interface SwAllocationAccess
{
}
