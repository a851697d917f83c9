/* Stand-in for the node platform (not the product): marks the ReliableProgramUniter MO. */
package se.elnolia.cello.equipment;

/** Implemented by the ReliableProgramUniter MO (no member is used). */
public interface ReliableProgramUniterMarker
{
}
