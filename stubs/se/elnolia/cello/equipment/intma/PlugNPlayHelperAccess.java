/* Stand-in for the node platform (not the product): equipment's plug-and-play helper service. */
package se.elnolia.cello.equipment.intma;

import se.elnolia.cello.equipment.PlugNPlayListener;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;

/** Watches PiuTypes whose load module files are still being installed. */
public interface PlugNPlayHelperAccess
{
   /** Tells the listener when the PiuType's load module files are installed. */
   void supervisePiuType(PiuTypeAccess piuType, PlugNPlayListener listener) throws MoAccessException;

   /** Re-reads the PiuType's install state for the SwAllocation; true if it changed. */
   boolean refreshPiuTypeState(ManagedObject swAllocation, PiuTypeAccess piuType) throws MoAccessException;
}
