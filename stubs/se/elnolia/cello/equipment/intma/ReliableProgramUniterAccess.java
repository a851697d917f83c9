/* Stand-in for the node platform (not the product): the ReliableProgramUniter MO as a service. */
package se.elnolia.cello.equipment.intma;

/** Implemented by the ReliableProgramUniter MO and registered as a service (no member is used). */
public interface ReliableProgramUniterAccess
{
}
