/*
 * Adds two flags to SwAllocationProperties, fixed at construction and read-only afterwards,
 * telling whether a slot and whether a repertoire was added; the slot and repertoire collections
 * go to the superclass unchanged.
 */
package se.elnolia.cello.swmanagement.swmaccess;

import java.util.Collection;

public class SwAllocationPropertiesExtended extends SwAllocationProperties
{

	public SwAllocationPropertiesExtended(Collection slots,
			boolean addedSlot,
			Collection reps,
			boolean addedRep)
	{
		super(slots, reps);
		myAddedSlot = addedSlot;
		myAddedRepertoire = addedRep;
	}
	public boolean isAddedRepertoire()
	{
		return  myAddedRepertoire;
	}
	public boolean isAddedSlot()
	{
		return  myAddedSlot;
	}
	/**
	 * These initializers run after super() but before the constructor body, so the constructor's
	 * arguments always overwrite them.
	 */
	private boolean myAddedRepertoire = false;
	private boolean myAddedSlot = false;
}
