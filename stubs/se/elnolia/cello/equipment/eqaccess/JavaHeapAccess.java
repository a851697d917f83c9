/* Stand-in for the node platform (not the product): chooses the Java heap for a board. */
package se.elnolia.cello.equipment.eqaccess;

import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.moframework.ManagedObject;

/** Chooses the Java heap size for a PiuType in a slot. */
public interface JavaHeapAccess
{
   /**
    * The Java heap (KB) for the PiuType in the slot; null when none is to be set, -1 when
    * the PiuType's value has a wrong format, -2 when it is undefined.
    */
   Integer selectJavaHeap(ManagedObject piuType, SlotMoSU_Access slot);
}
