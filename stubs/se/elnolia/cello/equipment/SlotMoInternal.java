/* Stand-in for the node platform (not the product): the Slot MO as swmanagement sees it. */
package se.elnolia.cello.equipment;

import se.elnolia.cello.faultmanagement.AdditionalInfo;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * What swmanagement reads and does on a Slot MO: its SwAllocations, its reservation by
 * a ReliableProgramUniter, and the alarm raised when auto-configuration cannot
 * configure the board in it.
 */
public interface SlotMoInternal extends ManagedObject
{
   /** The SwAllocation MOs that reserve this slot. */
   ManagedObject[] getSwAllocations(Coordinator coordinator) throws MoAccessException;

   /** The SwAllocation that the board in the slot is to use, or null. */
   ManagedObject getCalculatedSwAllocation(Coordinator coordinator) throws MoAccessException;

   /** Makes the SwAllocation the active one of the slot. */
   void updateActiveSwAllocation(ManagedObject swAllocation, Coordinator coordinator) throws MoAccessException;

   /** The state of the slot (2: the board in it spans more than one slot). */
   int getSlotState(Coordinator coordinator) throws MoAccessException;

   /** The serial number of the board last detected in the slot (never null). */
   String getPreviousSerialNo() throws MoAccessException;

   void raiseAutoConfigurationAlarm(AdditionalInfo[] additionalInfo) throws MoAccessException;

   void clearAutoConfigurationAlarm() throws MoAccessException;

   void reserve(ManagedObject user, Coordinator coordinator) throws MoAccessException;

   void release(ManagedObject user, Coordinator coordinator) throws MoAccessException;
}
