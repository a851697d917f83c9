/* Stand-in for the node platform (not the product): the fan MO as plug-and-play sees it. */
package se.elnolia.cello.equipment;

import se.elnolia.cello.equipment.intma.PiuTypeAccess;
import se.elnolia.cello.faultmanagement.AdditionalInfo;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * What plug-and-play reads and does on a Fan or PfmUnit MO: its SwAllocations and
 * PiuType, its auto-configuration alarm and its program actions.
 */
public interface FanMoInternal extends ManagedObject
{
   /** The SwAllocation MOs that reserve this fan. */
   ManagedObject[] getSwAllocations(Coordinator coordinator) throws MoAccessException;

   /** The PiuType MO configured for this fan, or null. */
   ManagedObject getPiuType(Coordinator coordinator) throws MoAccessException;

   void setPiuType(PiuTypeAccess piuType, Coordinator coordinator) throws MoAccessException;

   /** The serial number of the board last detected here (never null). */
   String getPreviousSerialNo() throws MoAccessException;

   void raiseAutoConfigurationAlarm(AdditionalInfo[] additionalInfo) throws MoAccessException;

   void clearAutoConfigurationAlarm() throws MoAccessException;

   void actionReconfigureProgramPrepare(Coordinator coordinator) throws MoAccessException;

   void actionRestartFan(int restartRank, Coordinator coordinator) throws MoAccessException;

   void actionRemoveDisabledPrograms(Coordinator coordinator) throws MoAccessException;
}
