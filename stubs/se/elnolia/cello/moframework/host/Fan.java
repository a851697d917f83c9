/*
 * Stand-in for the node platform (not the product): the Fan MO of the equipment, a fan
 * unit of a Subrack. The operator creates it with its piuType (a PiuType MO; optional) and
 * userLabel. SwAllocations reserve it (through their addSlot) and are its SwAllocations.
 * The fan unit itself is hardware: BoardEvents tells the fan when one is inserted or
 * removed; the serial number of the unit detected last stays as the previous serial
 * number. A restart (actionRestartFan) disables it and brings it up again when its
 * transaction commits; it is enabled while a unit is inserted. Its programs follow the
 * load list of its PiuType in its SwAllocation (see Program). It raises and ceases its
 * auto-configuration alarm as a Slot does.
 */
package se.elnolia.cello.moframework.host;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import se.elnolia.cello.equipment.FanMo;
import se.elnolia.cello.equipment.FanMoInternal;
import se.elnolia.cello.equipment.PlugNPlayListener;
import se.elnolia.cello.equipment.intma.PiuTypeAccess;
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
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.TransactionRequiredException;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.Resource;

/** A fan unit of a subrack. */
public class Fan extends EquipmentMo implements FanMo, FanMoInternal, PlugNPlayListener, Reservable
{
   private static final Logger LOG = Logger.getLogger(Fan.class.getName());

   /** The fan unit inserted: product number, revision, serial number; null when there is none. */
   private String[] unit;
   private String previousSerialNo = "";
   private volatile int operationalState;

   private Fan(ManagedObject subrack, String id, ManagedObject piuType, String userLabel, Coordinator coordinator)
         throws MoAccessException
   {
      super(subrack, "Fan", id, coordinator, new ReferenceAttribute("piuType", true, piuType),
            new StringAttribute("userLabel", true, userLabel), new SequenceAttribute("reservedBy", true));
   }

   private Fan(MoData recovered) throws MoNameAlreadyTakenException
   {
      super(recovered);
   }

   public String getUserLabel(Coordinator coordinator) throws MoAccessException
   {
      return getString("userLabel", coordinator);
   }

   public void setUserLabel(String userLabel, Coordinator coordinator) throws MoAccessException
   {
      MoAttributeValidator.checkStringWithLength(userLabel, "userLabel", "Fan", 128, 0);
      setString("userLabel", userLabel, coordinator);
   }

   @Override
   public ManagedObject getPiuType(Coordinator coordinator) throws MoAccessException
   {
      return getReference("piuType", coordinator);
   }

   @Override
   public void setPiuType(PiuTypeAccess piuType, Coordinator coordinator) throws MoAccessException
   {
      setReference("piuType", piuType, coordinator);
   }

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

   @Override
   public synchronized String getPreviousSerialNo()
   {
      return previousSerialNo;
   }

   /** A fan unit with this product data is inserted now (null: none); the serial number before is kept. */
   synchronized void setUnit(String[] productData)
   {
      if (unit != null)
      {
         previousSerialNo = unit[2];
      }
      unit = productData;
      operationalState = unit == null ? 0 : 1;
   }

   synchronized String[] getUnit()
   {
      return unit;
   }

   public int getOperationalState(Coordinator coordinator)
   {
      return operationalState;
   }

   @Override
   public void raiseAutoConfigurationAlarm(AdditionalInfo[] additionalInfo)
   {
      Slot.raiseAutoConfigurationAlarm(this, additionalInfo);
   }

   @Override
   public void clearAutoConfigurationAlarm()
   {
      AlarmManager.getReporter().ceaseAlarm(this, Slot.AUTO_CONFIGURATION_ALARM);
   }

   /** Adapts the programs to the load list of the PiuType in the SwAllocation that lists it. */
   @Override
   public void actionReconfigureProgramPrepare(Coordinator coordinator) throws MoAccessException
   {
      ManagedObject piuType = getPiuType(coordinator);
      ManagedObject swAllocation = piuType == null ? null
            : LoadLists.swAllocationWith(getSwAllocations(coordinator), piuType, coordinator);
      Program.reconfigure(this, LoadLists.of(swAllocation, piuType, coordinator), coordinator);
   }

   /** Restarts the fan unit when the transaction commits. */
   @Override
   public void actionRestartFan(int restartRank, Coordinator coordinator) throws MoAccessException
   {
      MoAttributeValidator.checkTransaction(coordinator);
      LOG.info("Restart of " + this + " ordered (rank " + restartRank + ")");
      try
      {
         coordinator.registerResource(new Resource()
         {
            @Override
            public void commit()
            {
               operationalState = 0;
               operationalState = getUnit() == null ? 0 : 1;
            }

            @Override
            public void rollback()
            {
               // no restart
            }
         });
      }
      catch (InactiveTransactionException e)
      {
         throw new TransactionRequiredException();
      }
   }

   @Override
   public void actionRemoveDisabledPrograms(Coordinator coordinator) throws MoAccessException
   {
      Program.deleteDisabled(this, coordinator);
   }

   /** Refused while the fan is reserved; its programs go with it. */
   @Override
   public void delete(Coordinator coordinator) throws MoAccessException
   {
      if (getReservedBy(coordinator).length > 0)
      {
         throw new MoReservedNotDeletableException("Fan");
      }
      for (MoIterator programs = Program.of(this); programs.hasMoreElements();)
      {
         programs.nextMo().delete(coordinator);
      }
      super.delete(coordinator);
   }

   /** Creates Fans under Subracks and recovers them. */
   static final class Factory implements MoFactory
   {
      @Override
      public ManagedObject createMo(ManagedObject parent, AttrList attributes, String name, ManagedObject referenceMo,
            Coordinator coordinator) throws MoAccessException
      {
         MoAttributeValidator.checkTransaction(coordinator);
         MoAttributeValidator.checkParent(parent, "Subrack");
         MoAttributeValidator.checkIdentity("Fan", name);
         ManagedObject piuType = MoAttributeValidator.checkAndGetReferenceAttribute("piuType", attributes, false,
               PiuTypeAccess.class, "Fan");
         String userLabel = MoAttributeValidator.checkAndGetStringAttributeWithLength("userLabel", attributes, false,
               "", "Fan", 128, 0);
         MoAttributeValidator.checkOtherAttributes(attributes, "Fan");
         return new Fan(parent, name, piuType, userLabel, coordinator);
      }

      @Override
      public ManagedObject recoverMo(MoData recovered) throws MoNameAlreadyTakenException
      {
         return new Fan(recovered);
      }
   }
}
