/* Stand-in for the node platform (not the product): the PlugInUnit MO's access for software upgrade. */
package se.elnolia.cello.equipment.suaccess;

import se.elnolia.cello.equipment.eqaccess.PIU_OperStateListenerAccessInterface;

/** Lets a listener follow the operational state of a PlugInUnit MO. */
public interface PlugInUnitMoSU_Access
{
   /** From now on the listener is told each time the operational state is set. */
   void subscribeForOperStateAVCs(PIU_OperStateListenerAccessInterface listener);

   void unSubscribeForOperStateAVCs(PIU_OperStateListenerAccessInterface listener);
}
