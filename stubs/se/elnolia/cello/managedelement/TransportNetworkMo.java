/* Stand-in for the node platform (not the product): the TransportNetwork MO, parent of the transport MOs. */
package se.elnolia.cello.managedelement;

import se.elnolia.cello.moframework.ManagedObject;

/** The TransportNetwork MO (no member is used by the product). */
public interface TransportNetworkMo extends ManagedObject
{
}
