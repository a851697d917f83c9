/* Stand-in for the node platform (not the product): the Fan MO. */
package se.elnolia.cello.equipment;

import se.elnolia.cello.moframework.ManagedObject;

/** A Fan MO (as opposed to a PfmUnit MO, which is also configured as a fan). */
public interface FanMo extends ManagedObject
{
}
