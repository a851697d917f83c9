/* Stand-in for the node platform (not the product): the PfmUnit MO. */
package se.elnolia.cello.equipment;

import se.elnolia.cello.moframework.ManagedObject;

/** A power and fan module MO. */
public interface PfmUnitMo extends ManagedObject
{
}
