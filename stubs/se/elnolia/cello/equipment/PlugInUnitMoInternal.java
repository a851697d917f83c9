/* Stand-in for the node platform (not the product): the PlugInUnit MO as plug-and-play sees it. */
package se.elnolia.cello.equipment;

import se.elnolia.cello.equipment.intma.PiuTypeAccess;
import se.elnolia.cello.mao.RestartRejectedException;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * What plug-and-play reads and does on a PlugInUnit MO. The interrupt state tells how
 * far an interrupted auto-configuration got (0: none, 1 PiuType updated, 2 restarted,
 * 3 programs deleted, 4 completed).
 */
public interface PlugInUnitMoInternal extends ManagedObject
{
   ManagedObject getPiuType(Coordinator coordinator) throws MoAccessException;

   /** Sets the PiuType and adapts the MOs below to it. */
   void changePiuType(PiuTypeAccess piuType, Coordinator coordinator) throws MoAccessException;

   /** Throws MoNotInPiuTypeException if a user-defined MO below is not covered by the PiuType. */
   void checkPiuTypeCompliance(Coordinator coordinator) throws MoAccessException;

   int getInterruptState(Coordinator coordinator) throws MoAccessException;

   void setInterruptState(int state, Coordinator coordinator) throws MoAccessException;

   /** Brings the configuration MOs below in line with the PiuType. */
   void updateMoConfiguration(Coordinator coordinator) throws MoAccessException;

   /** Deletes the disabled programs that the PiuType no longer has. */
   void deleteOldPrograms(Coordinator coordinator, PiuTypeAccess piuType) throws MoAccessException;

   /** Restarts the board; RestartRejectedException if the restart is refused. */
   void systemInitiatedRestart(int restartRank, int restartReason, String info, Coordinator coordinator)
         throws MoAccessException, RestartRejectedException;
}
