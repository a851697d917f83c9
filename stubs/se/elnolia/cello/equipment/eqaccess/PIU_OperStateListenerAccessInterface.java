/* Stand-in for the node platform (not the product): told when a plug-in unit's operational state is set. */
package se.elnolia.cello.equipment.eqaccess;

import se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access;

/** Subscribes to a PlugInUnit's operational state (PlugInUnitMoSU_Access.subscribeForOperStateAVCs). */
public interface PIU_OperStateListenerAccessInterface
{
   /** The operational state of the plug-in unit was set (1: enabled). */
   void operStateHasBeenSet(PlugInUnitMoSU_Access plugInUnit, int operState);
}
