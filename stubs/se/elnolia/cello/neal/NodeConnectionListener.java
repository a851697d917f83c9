/* Stand-in for the node platform (not the product): is told about the state of a node connection. */
package se.elnolia.cello.neal;

/** Listens to a node connection (no member is used by the NCLI). */
public interface NodeConnectionListener
{
}
