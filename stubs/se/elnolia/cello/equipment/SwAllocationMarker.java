/* Stand-in for the node platform (not the product): marks the SwAllocation MO. */
package se.elnolia.cello.equipment;

/** Implemented by the SwAllocation MO (no member is used). */
public interface SwAllocationMarker
{
}
