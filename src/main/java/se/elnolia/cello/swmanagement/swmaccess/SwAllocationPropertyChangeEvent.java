/*
 * Carries one change to SwAllocation properties: the properties before and after, four collections
 * of added and deleted repertoires and slots, and the SwAllocation MO involved. An event is built
 * in one of two ways. The full constructor takes everything at once. The short constructor takes
 * only the old properties; the caller then fills in the rest through setNewSwAllocationProperties
 * and the add methods before handing the event on. Getters return the stored objects directly, so
 * every holder of the event shares the same collections.
 */
package se.elnolia.cello.swmanagement.swmaccess;

import java.util.Collection;
import java.util.EventObject;
import java.util.LinkedList;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.swmanagement.suaccess.RepertoireMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.SwAllocationMoSU_Access;

/**
 * Event object containing information about modification in SwAllocation
 * properties.
 */
public class SwAllocationPropertyChangeEvent extends EventObject
{
    private final static long serialVersionUID = 1L;

    /**
     * Properties before properties were changed.
     */
    private SwAllocationProperties myOldSwAllocationProperties = null;
    /**
     * Properties these were changed to.
     */
    private SwAllocationProperties myNewSwAllocationProperties = null;

    /**
     * Each list starts empty so that events from the short constructor can be filled by the add
     * methods; the full constructor replaces all four with the caller's collections.
     */
    private Collection myAddedRepertoires = new LinkedList();
    private Collection myDeletedRepertoires = new LinkedList();
    private Collection myAddedSlots = new LinkedList();
    private Collection myDeletedSlots = new LinkedList();

    private SwAllocationMoSU_Access mySwAllocationMo = null;

    /**
     * Stores the given collections themselves, not copies, so later add calls also change the
     * caller's collections, and the reverse. A null or unmodifiable collection makes the matching
     * add methods fail.
     */
    public SwAllocationPropertyChangeEvent(Object source, 
    		Collection addedRepertoires, 
    		Collection deletedRepertoires, 
    		Collection addedSlots, 
    		Collection deletedSlots, 
            SwAllocationProperties oldSwAllocationPropertes,
            SwAllocationProperties newSwAllocationPropertes,
            SwAllocationMoSU_Access mySwAllocationMo
            )
    {
        super(source);
        this.mySwAllocationMo = mySwAllocationMo;
    	myAddedRepertoires = addedRepertoires;
    	myDeletedRepertoires = deletedRepertoires;
    	myAddedSlots = addedSlots;
    	myDeletedSlots = deletedSlots;
        myOldSwAllocationProperties = oldSwAllocationPropertes;
        myNewSwAllocationProperties = newSwAllocationPropertes;
    }

    /**
     * Leaves the new properties null until setNewSwAllocationProperties is called, and keeps the
     * four empty lists for the add methods.
     */
    public SwAllocationPropertyChangeEvent(Object source, 
            SwAllocationProperties oldSwAllocationPropertes,
            SwAllocationMoSU_Access mySwAllocationMo
            )
    {
        super(source);
        this.mySwAllocationMo = mySwAllocationMo;
        myOldSwAllocationProperties = oldSwAllocationPropertes;
     }

    public void setNewSwAllocationProperties(SwAllocationProperties properties)
    {
        myNewSwAllocationProperties = properties;
    }

    /**
     * With the default LinkedList, adding the same repertoire twice keeps both entries; nothing
     * checks for duplicates.
     */
    public void addAddedRepertoire(RepertoireMoSU_Access rep)
    {
        myAddedRepertoires.add(rep);
    }
    public void addDeletedRepertoire(RepertoireMoSU_Access rep)
    {
        myDeletedRepertoires.add(rep);
    }
    public void addAddedSlot(ManagedObject slot)
    {
        myAddedSlots.add(slot);
    }
    public void addDeletedSlot(ManagedObject slot)
    {
        myDeletedSlots.add(slot);
    }
    /**
     * Appends all elements in the argument's iteration order; a null argument makes addAll throw
     * NullPointerException.
     */
    public void addAddedRepertoires(Collection addedRepertoires)
    {
        myAddedRepertoires.addAll(addedRepertoires);
    }
    public void addDeletedRepertoires(Collection deletedRepertoires)
    {
        myDeletedRepertoires.addAll(deletedRepertoires);
    }
    public void addAddedSlots(Collection addedSlots)
    {
        myAddedSlots.addAll(addedSlots);
    }
    public void addDeletedSlots(Collection deletedSlots)
    {
        myDeletedSlots.addAll(deletedSlots);
    }
    

    /**
     * @return Old SwAllocation properties.
     */
    public SwAllocationProperties getOldSwAllocationProperties()
    {
        return myOldSwAllocationProperties;
    }

    /**
     * @return Properties these were modifeid to.
     */
    public SwAllocationProperties getNewSwAllocationProperties()
    {
        return myNewSwAllocationProperties;
    }

	/**
	 * Returns the stored collection itself, so callers see later additions and can change the
	 * event's contents.
	 */
	public Collection getAddedRepertoires()
	{
		return myAddedRepertoires;
	}

	public Collection getDeletedRepertoires()
	{
		return myDeletedRepertoires;
	}

	public Collection getAddedSlots()
	{
		return myAddedSlots;
	}

	public Collection getDeletedSlots()
	{
		return myDeletedSlots;
	}
    public SwAllocationMoSU_Access getSwAllocationMo()
	{
		return mySwAllocationMo;
	}

	/**
	 * Puts each field on its own tab-indented line, using each value's own toString; a null field
	 * prints as "null".
	 */
	public String toString()
    {
        return new StringBuffer().
            append("\n\tmyOldSwAllocationProperties: ").append(myOldSwAllocationProperties).
            append("\n\tmyNewSwAllocationProperties: ").append(myNewSwAllocationProperties).
            append("\n\tmyAddedRepertoires: ").append(myAddedRepertoires).
        	append("\n\tmyDeletedRepertoires: ").append(myDeletedRepertoires).
        	append("\n\tmyAddedSlots: ").append(myAddedSlots).
        	append("\n\tmyDeletedSlots: ").append(myDeletedSlots).
        	append("\n\tmySwAllocationMo: ").append(mySwAllocationMo).
        	toString();
    }
}
