/* Stand-in for the node platform (not the product): a plug-in unit whose programs can be reconfigured. */
package se.elnolia.cello.equipment;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/** A plug-in unit MO whose program MOs follow its PiuType. */
public interface GenericUpgradeablePlugInUnit extends ManagedObject
{
   /** Adapts the program MOs below the plug-in unit to its PiuType. */
   void actionReconfigureProgramPrepare(Coordinator coordinator) throws MoAccessException;
}
