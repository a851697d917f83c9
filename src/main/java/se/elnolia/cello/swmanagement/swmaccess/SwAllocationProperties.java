package se.elnolia.cello.swmanagement.swmaccess;

import java.util.Collection;
import java.util.HashSet;

/**
 * SwAlloc value object. Contains slots and repertoires.
 * If these collections are empty, swAlloc is unconnected.
 */
public class SwAllocationProperties
{
	private Collection mySlots = new HashSet();
	/**
	 * RepertoireMoSU_Access objects.
	 */
	private Collection myRepertoires = new HashSet();

	public SwAllocationProperties(Collection slots, Collection repertoires)
	{
		mySlots = slots;
		myRepertoires = repertoires;
	}

	/**
	 * RepertoireMoSU_Access objects.
	 */
	public Collection getRepertoires()
	{
		return myRepertoires;
	}

	public Collection getSlots()
	{
		return mySlots;
	}

	/**
	 * swAlloc is connected if mySlots and myRepertoires are not empty.
	 */
	public boolean isConnected()
	{
		if(mySlots.isEmpty() || myRepertoires.isEmpty())
		{
			return false;
		}
		return true;
		
	}


	public String toString()
	{
		return new StringBuffer().
			append("\n\tmySlots: ").append(mySlots).
            append("\n\tmyRepertoires: ").append(myRepertoires).
			toString();
	}
}
