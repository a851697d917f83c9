/* Stand-in for the node platform (not the product): the board plug-and-play service. */
package se.elnolia.cello.equipment.intma;

import se.elnolia.cello.equipment.SlotMoInternal;

/**
 * The service the equipment subsystem calls when a board in a slot reports its product
 * data; swmanagement provides it (AutoCreateMos) under this interface.
 */
public interface AutoCreateMosAccess
{
   /** Creates or reconfigures the PlugInUnit MO of the board in the slot, if needed. */
   void create(String productNumber, String productRevision, String serialNumber, SlotMoInternal slot)
         throws Exception;
}
