/* Stand-in for the node platform (not the product): the Slot MO. */
package se.elnolia.cello.equipment;

import se.elnolia.cello.moframework.ManagedObject;

/** A Slot MO of a subrack; the PlugInUnit of the board in it is its child. */
public interface SlotMo extends ManagedObject
{
}
