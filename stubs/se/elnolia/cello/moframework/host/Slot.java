/*
 * Stand-in for the node platform (not the product): the Slot MO of the equipment. The
 * operator creates a Slot under a Subrack (userLabel given or empty) and deletes it
 * while nothing reserves it and no PlugInUnit is configured in it. SwAllocations and
 * ReliableProgramUniters reserve it (reservedBy); the SwAllocations among the reservers
 * are its SwAllocations, one of which plug-and-play makes the active one. The board in
 * the slot is hardware: BoardEvents tells the slot when one is inserted or removed; the
 * serial number of the board detected last stays as the previous serial number. The
 * slot raises its auto-configuration alarm in fault management when plug-and-play
 * cannot configure the board, and ceases it when it can.
 */
package se.elnolia.cello.moframework.host;

import java.util.ArrayList;
import java.util.List;

import se.elnolia.cello.equipment.MultipleSwAllocationsAllowed;
import se.elnolia.cello.equipment.PlugNPlayListener;
import se.elnolia.cello.equipment.SlotMo;
import se.elnolia.cello.equipment.SlotMoInternal;
import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.faultmanagement.AdditionalInfo;
import se.elnolia.cello.faultmanagement.AlarmManager;
import se.elnolia.cello.mao.MoAttributeValidator;
import se.elnolia.cello.mao.MoReservedNotDeletableException;
import se.elnolia.cello.mao.Reservable;
import se.elnolia.cello.mao.ReservableImpl;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoFactory;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.transaction.Coordinator;

/** A slot of a subrack. */
public class Slot extends EquipmentMo
      implements SlotMo, SlotMoInternal, MultipleSwAllocationsAllowed, Reservable, PlugNPlayListener, SlotMoSU_Access
{
   /** The specific problem of the alarm raised when auto-configuration cannot configure the board. */
   public static final String AUTO_CONFIGURATION_ALARM = "Auto-configuration Failure";

   /** X.733 probable cause configurationOrCustomizationError. */
   static final int CONFIGURATION_ERROR = 7;

   /** Slot states: no board, a board. */
   static final int EMPTY = 0, OCCUPIED = 1;

   /** The board in the slot: product number, revision, serial number; null when it is empty. */
   private String[] board;
   private String previousSerialNo = "";

   private Slot(ManagedObject parent, String id, String userLabel, Coordinator coordinator) throws MoAccessException
   {
      super(parent, "Slot", id, coordinator, new StringAttribute("userLabel", true, userLabel),
            new SequenceAttribute("reservedBy", true), new ReferenceAttribute("activeSwAllocation", true));
   }

   private Slot(MoData recovered) throws MoNameAlreadyTakenException
   {
      super(recovered);
   }

   public String getUserLabel(Coordinator coordinator) throws MoAccessException
   {
      return getString("userLabel", coordinator);
   }

   public void setUserLabel(String userLabel, Coordinator coordinator) throws MoAccessException
   {
      MoAttributeValidator.checkStringWithLength(userLabel, "userLabel", "Slot", 128, 0);
      setString("userLabel", userLabel, coordinator);
   }

   /** The MOs that reserve the slot. */
   public ManagedObject[] getReservedBy(Coordinator coordinator) throws MoAccessException
   {
      data().handleTransaction(coordinator, MoData.READ_ACCESS);
      return ReservableImpl.retrieveRefArrayFromSequence((SequenceAttribute) data().getAttribute("reservedBy"),
            coordinator);
   }

   @Override
   public void reserve(ManagedObject user, Coordinator coordinator) throws MoAccessException
   {
      ReservableImpl.reserve(user, coordinator, data(), "reservedBy");
   }

   @Override
   public void release(ManagedObject user, Coordinator coordinator) throws MoAccessException
   {
      ReservableImpl.release(user, coordinator, data(), "reservedBy");
   }

   @Override
   public ManagedObject[] getSwAllocations(Coordinator coordinator) throws MoAccessException
   {
      List<ManagedObject> swAllocations = new ArrayList<ManagedObject>();
      for (ManagedObject reserver : getReservedBy(coordinator))
      {
         if ("SwAllocation".equals(reserver.getType()))
         {
            swAllocations.add(reserver);
         }
      }
      return swAllocations.toArray(new ManagedObject[swAllocations.size()]);
   }

   /** The active SwAllocation while it reserves the slot, else the first that does; null if none does. */
   @Override
   public ManagedObject getCalculatedSwAllocation(Coordinator coordinator) throws MoAccessException
   {
      ManagedObject[] swAllocations = getSwAllocations(coordinator);
      ManagedObject active = getReference("activeSwAllocation", coordinator);
      for (ManagedObject swAllocation : swAllocations)
      {
         if (swAllocation == active)
         {
            return active;
         }
      }
      return swAllocations.length == 0 ? null : swAllocations[0];
   }

   @Override
   public void updateActiveSwAllocation(ManagedObject swAllocation, Coordinator coordinator) throws MoAccessException
   {
      setReference("activeSwAllocation", swAllocation, coordinator);
   }

   public ManagedObject getActiveSwAllocation(Coordinator coordinator) throws MoAccessException
   {
      return getReference("activeSwAllocation", coordinator);
   }

   @Override
   public synchronized int getSlotState(Coordinator coordinator)
   {
      return board == null ? EMPTY : OCCUPIED;
   }

   @Override
   public synchronized String getPreviousSerialNo()
   {
      return previousSerialNo;
   }

   /** A board with this product data is in the slot now (null: none); the serial number before is kept. */
   synchronized void setBoard(String[] productData)
   {
      if (board != null)
      {
         previousSerialNo = board[2];
      }
      board = productData;
   }

   /** The product number, revision and serial number of the board in the slot, or null. */
   synchronized String[] getBoard()
   {
      return board;
   }

   /** Raises the alarm; the alarm cause (the first additional information) is its additional text. */
   @Override
   public void raiseAutoConfigurationAlarm(AdditionalInfo[] additionalInfo)
   {
      raiseAutoConfigurationAlarm(this, additionalInfo);
   }

   @Override
   public void clearAutoConfigurationAlarm()
   {
      AlarmManager.getReporter().ceaseAlarm(this, AUTO_CONFIGURATION_ALARM);
   }

   /** Raises the auto-configuration alarm of an MO (a Slot or a Fan). */
   static void raiseAutoConfigurationAlarm(ManagedObject mo, AdditionalInfo[] additionalInfo)
   {
      String cause = additionalInfo == null || additionalInfo.length == 0 ? "" : additionalInfo[0].getValue();
      AlarmManager.getReporter().raiseAlarm(mo, AUTO_CONFIGURATION_ALARM, CONFIGURATION_ERROR,
            "Configuration or customization error", AlarmManager.MINOR, cause, additionalInfo);
   }

   /** Refused while the slot is reserved or a PlugInUnit is configured in it. */
   @Override
   public void delete(Coordinator coordinator) throws MoAccessException
   {
      if (getReservedBy(coordinator).length > 0)
      {
         MoReservedNotDeletableException e = new MoReservedNotDeletableException("Slot");
         e.addVariableValue("reservedBy", getReservedBy(coordinator)[0].getLocalDistinguishedName());
         throw e;
      }
      super.delete(coordinator);
   }

   /** Creates Slots under Subracks and recovers them. */
   static final class Factory implements MoFactory
   {
      @Override
      public ManagedObject createMo(ManagedObject parent, AttrList attributes, String name, ManagedObject referenceMo,
            Coordinator coordinator) throws MoAccessException
      {
         MoAttributeValidator.checkTransaction(coordinator);
         MoAttributeValidator.checkParent(parent, "Subrack");
         MoAttributeValidator.checkIdentity("Slot", name);
         String userLabel = MoAttributeValidator.checkAndGetStringAttributeWithLength("userLabel", attributes, false,
               "", "Slot", 128, 0);
         MoAttributeValidator.checkOtherAttributes(attributes, "Slot");
         return new Slot(parent, name, userLabel, coordinator);
      }

      @Override
      public ManagedObject recoverMo(MoData recovered) throws MoNameAlreadyTakenException
      {
         return new Slot(recovered);
      }
   }
}
