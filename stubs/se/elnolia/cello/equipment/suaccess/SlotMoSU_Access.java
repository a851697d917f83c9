/* Stand-in for the node platform (not the product): the Slot MO's access for software upgrade. */
package se.elnolia.cello.equipment.suaccess;

/** A Slot MO as JavaHeapAccess takes it (no member is used). */
public interface SlotMoSU_Access
{
}
