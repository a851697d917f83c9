/* Stand-in for the node platform (not the product): the Subrack MO. */
package se.elnolia.cello.equipment;

import se.elnolia.cello.moframework.ManagedObject;

/** A Subrack MO; its Slot MOs are its children. */
public interface SubrackMo extends ManagedObject
{
}
