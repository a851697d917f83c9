/*
 * Stand-in for the node platform (not the product): the PlugInUnit MO of the equipment,
 * the board configured in a Slot (at most one per slot). Plug-and-play or the operator
 * creates it with its piuType (a PiuType MO) and, optionally, administrativeState
 * (0 LOCKED, default; 1 UNLOCKED; 2 SHUTTING_DOWN) and piuGroupNumber (default 0). Its
 * role is that of its PiuType; its resourceId, the lowest number no other PlugInUnit has,
 * is given at creation. The interrupt state records how far an auto-configuration got.
 * The board is enabled (operationalState 1) while it is unlocked and a board is in the
 * slot; a restart disables it and, when the transaction that ordered it commits, brings
 * it up again. Each setting of the operational state is told to the subscribers. A board
 * that runs the node's JVM cannot be restarted alone (RestartRejectedException). It is
 * created with the programs of the load list of its PiuType in the slot's SwAllocation,
 * and its programs follow that list when reconfigured (see Program); the MOs its
 * PiuType's MO configuration lists are made where their class has a factory.
 */
package se.elnolia.cello.moframework.host;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.equipment.MoNotInPiuTypeException;
import se.elnolia.cello.equipment.PlugInUnitMo;
import se.elnolia.cello.equipment.PlugInUnitMoInternal;
import se.elnolia.cello.equipment.eqaccess.PIU_OperStateListenerAccessInterface;
import se.elnolia.cello.equipment.intma.PiuTypeAccess;
import se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access;
import se.elnolia.cello.mao.AttrListImpl;
import se.elnolia.cello.mao.MoAttributeValidator;
import se.elnolia.cello.mao.RestartRejectedException;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.IntegerAttribute;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoCanNotBeCreatedException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoFactory;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.MoFramework;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.Resource;

/** A board configured in a slot. */
public class PlugInUnit extends EquipmentMo
      implements PlugInUnitMo, PlugInUnitMoInternal, PlugInUnitMoSU_Access, GenericUpgradeablePlugInUnit
{
   private static final Logger LOG = Logger.getLogger(PlugInUnit.class.getName());

   private static final int LOCKED = 0, UNLOCKED = 1;

   private final List<PIU_OperStateListenerAccessInterface> subscribers =
         new CopyOnWriteArrayList<PIU_OperStateListenerAccessInterface>();
   private volatile int operationalState;

   private PlugInUnit(ManagedObject slot, String id, ManagedObject piuType, int administrativeState,
         int piuGroupNumber, Coordinator coordinator) throws MoAccessException
   {
      super(slot, "PlugInUnit", id, coordinator, new ReferenceAttribute("piuType", true, piuType),
            new IntegerAttribute("administrativeState", true, administrativeState),
            new IntegerAttribute("piuGroupNumber", true, piuGroupNumber),
            new IntegerAttribute("resourceId", true, freeResourceId()), new IntegerAttribute("interruptState", true));
   }

   private PlugInUnit(MoData recovered) throws MoNameAlreadyTakenException
   {
      super(recovered);
   }

   /** The lowest positive number that no PlugInUnit has as its resourceId. */
   private static int freeResourceId() throws MoAccessException
   {
      MoIterator units = MoRepository.instance().lookupType("PlugInUnit");
      for (int id = 1;; id++)
      {
         boolean taken = false;
         for (; units != null && units.hasMoreElements();)
         {
            taken |= ((PlugInUnit) units.nextMo()).getResourceId(null) == id;
         }
         if (!taken)
         {
            return id;
         }
         units.reset();
      }
   }

   @Override
   public ManagedObject getPiuType(Coordinator coordinator) throws MoAccessException
   {
      return getReference("piuType", coordinator);
   }

   /** The role of its PiuType (1 MP, 2 BP, 3 OTHERS, 4 CMXB, 5 GP); 0 without one. */
   @Override
   public int getRole(Coordinator coordinator) throws MoAccessException
   {
      ManagedObject piuType = getPiuType(coordinator);
      return piuType == null ? 0 : ((Integer) piuType.getAttribute("role", coordinator)).intValue();
   }

   @Override
   public int getResourceId(Coordinator coordinator) throws MoAccessException
   {
      return getInt("resourceId", coordinator);
   }

   public int getPiuGroupNumber(Coordinator coordinator) throws MoAccessException
   {
      return getInt("piuGroupNumber", coordinator);
   }

   public void setPiuGroupNumber(int piuGroupNumber, Coordinator coordinator) throws MoAccessException
   {
      MoAttributeValidator.checkIntegerAttribute("piuGroupNumber", piuGroupNumber, 0, Integer.MAX_VALUE,
            "PlugInUnit");
      setInt("piuGroupNumber", piuGroupNumber, coordinator);
   }

   public int getAdministrativeState(Coordinator coordinator) throws MoAccessException
   {
      return getInt("administrativeState", coordinator);
   }

   /** Locks or unlocks the board; its operational state follows at commit. */
   public void setAdministrativeState(int administrativeState, Coordinator coordinator) throws MoAccessException
   {
      MoAttributeValidator.checkIntegerAttribute("administrativeState", administrativeState, 0, 2, "PlugInUnit");
      setInt("administrativeState", administrativeState, coordinator);
      atCommit(coordinator, "state change of " + this, () -> setOperationalState(upState()));
   }

   public int getOperationalState(Coordinator coordinator)
   {
      return operationalState;
   }

   /** The operational state the board comes up in: enabled when unlocked and a board is in the slot. */
   int upState() throws MoAccessException
   {
      return getAdministrativeState(null) == UNLOCKED && ((Slot) getParent()).getSlotState(null) == Slot.OCCUPIED
            ? 1 : 0;
   }

   /** Sets the operational state and tells the subscribers. */
   void setOperationalState(int state)
   {
      operationalState = state;
      for (PIU_OperStateListenerAccessInterface subscriber : subscribers)
      {
         subscriber.operStateHasBeenSet(this, state);
      }
   }

   @Override
   public void subscribeForOperStateAVCs(PIU_OperStateListenerAccessInterface listener)
   {
      if (!subscribers.contains(listener))
      {
         subscribers.add(listener);
      }
   }

   @Override
   public void unSubscribeForOperStateAVCs(PIU_OperStateListenerAccessInterface listener)
   {
      subscribers.remove(listener);
   }

   @Override
   public int getInterruptState(Coordinator coordinator) throws MoAccessException
   {
      return getInt("interruptState", coordinator);
   }

   @Override
   public void setInterruptState(int state, Coordinator coordinator) throws MoAccessException
   {
      setInt("interruptState", state, coordinator);
   }

   /** Takes the PiuType; the MOs below that it does not cover (other than programs) are deleted. */
   @Override
   public void changePiuType(PiuTypeAccess piuType, Coordinator coordinator) throws MoAccessException
   {
      setReference("piuType", piuType, coordinator);
      for (MoIterator below = getChildren(); below.hasMoreElements();)
      {
         ManagedObject mo = below.nextMo();
         if (!(mo instanceof Program) && !covered(mo, coordinator))
         {
            mo.delete(coordinator);
         }
      }
   }

   @Override
   public void checkPiuTypeCompliance(Coordinator coordinator) throws MoAccessException
   {
      for (MoIterator below = getChildren(); below.hasMoreElements();)
      {
         ManagedObject mo = below.nextMo();
         if (!(mo instanceof Program) && !covered(mo, coordinator))
         {
            throw new MoNotInPiuTypeException(mo.getLocalDistinguishedName());
         }
      }
   }

   /** Makes the MOs that the PiuType's MO configuration lists and that are missing, where their class has a factory. */
   @Override
   public void updateMoConfiguration(Coordinator coordinator) throws MoAccessException
   {
      for (Struct configuration : moConfiguration(coordinator))
      {
         String parentLdn = configuredParent(configuration);
         String type = (String) configuration.getValue("moTypeNamea");
         String id = (String) configuration.getValue("identity");
         ManagedObject parent = MoRepository.instance().lookup(parentLdn);
         if (parent != null && MoRepository.instance().lookup(parentLdn + "," + type + "=" + id) == null
               && MoFactoryMgr.instance().lookup(type) != null)
         {
            MoFactoryMgr.instance().lookup(type).createMo(parent, new AttrListImpl(0), id, null, coordinator);
         }
      }
   }

   /** Adapts the programs to the load list of the PiuType in the slot's SwAllocation that lists it. */
   @Override
   public void actionReconfigureProgramPrepare(Coordinator coordinator) throws MoAccessException
   {
      ManagedObject piuType = getPiuType(coordinator);
      ManagedObject swAllocation = piuType == null ? null
            : LoadLists.swAllocationWith(((Slot) getParent()).getSwAllocations(coordinator), piuType, coordinator);
      Program.reconfigure(this, LoadLists.of(swAllocation, piuType, coordinator), coordinator);
   }

   @Override
   public void deleteOldPrograms(Coordinator coordinator, PiuTypeAccess piuType) throws MoAccessException
   {
      Program.deleteDisabled(this, coordinator);
   }

   /**
    * Restarts the board when the transaction commits: disabled, then up again. Refused for the
    * board the node's JVM runs on.
    */
   @Override
   public void systemInitiatedRestart(int restartRank, int restartReason, String info, Coordinator coordinator)
         throws MoAccessException, RestartRejectedException
   {
      MoAttributeValidator.checkTransaction(coordinator);
      if (Jvm.instance().getActivePiuId(coordinator) == this)
      {
         throw new RestartRejectedException("The node's JVM runs on " + this + "; the node must be restarted");
      }
      LOG.info("Restart of " + this + " ordered (rank " + restartRank + ", reason " + restartReason + "): " + info);
      atCommit(coordinator, "restart of " + this, () -> {
         setOperationalState(0);
         setOperationalState(upState());
      });
   }

   /** Runs the change when the transaction commits. */
   private static void atCommit(Coordinator coordinator, String what, Change change) throws MoAccessException
   {
      try
      {
         coordinator.registerResource(new Resource()
         {
            @Override
            public void commit()
            {
               try
               {
                  change.run();
               }
               catch (MoAccessException e)
               {
                  LOG.warning("The " + what + " failed: " + e.getMessage());
               }
            }

            @Override
            public void rollback()
            {
               // nothing changes
            }

            @Override
            public String toString()
            {
               return what;
            }
         });
      }
      catch (InactiveTransactionException e)
      {
         throw new se.elnolia.cello.moframework.TransactionRequiredException();
      }
   }

   private interface Change
   {
      void run() throws MoAccessException;
   }

   /** The MO configuration of the PiuType (none without one). */
   private Struct[] moConfiguration(Coordinator coordinator) throws MoAccessException
   {
      ManagedObject piuType = getPiuType(coordinator);
      if (piuType == null)
      {
         return new Struct[0];
      }
      int n = ((Integer) MoFramework.action(piuType, "numberOfMoConfigurations", new Object[0], coordinator))
            .intValue();
      Struct[] configuration = new Struct[n];
      for (int i = 0; i < n; i++)
      {
         configuration[i] = (Struct) MoFramework.action(piuType, "getMoConfiguration", new Object[] { i },
               coordinator);
      }
      return configuration;
   }

   /** The LDN of the parent an MO configuration names: this unit, or an MO below it. */
   private String configuredParent(Struct configuration) throws MoAccessException
   {
      String subParent = (String) configuration.getValue("spSubParentLDN");
      return subParent == null || subParent.isEmpty() ? getLocalDistinguishedName()
            : getLocalDistinguishedName() + "," + subParent;
   }

   /** Whether the PiuType's MO configuration lists the MO. */
   private boolean covered(ManagedObject mo, Coordinator coordinator) throws MoAccessException
   {
      for (Struct configuration : moConfiguration(coordinator))
      {
         String ldn = configuredParent(configuration) + "," + configuration.getValue("moTypeNamea") + "="
               + configuration.getValue("identity");
         if (ldn.equals(mo.getLocalDistinguishedName()))
         {
            return true;
         }
      }
      return false;
   }

   /** The unit and its programs go; refused while the unit has other MOs below it. */
   @Override
   public void delete(Coordinator coordinator) throws MoAccessException
   {
      for (MoIterator programs = Program.of(this); programs.hasMoreElements();)
      {
         programs.nextMo().delete(coordinator);
      }
      super.delete(coordinator);
   }

   /** Creates PlugInUnits in Slots and recovers them. */
   static final class Factory implements MoFactory
   {
      @Override
      public ManagedObject createMo(ManagedObject parent, AttrList attributes, String name, ManagedObject referenceMo,
            Coordinator coordinator) throws MoAccessException
      {
         MoAttributeValidator.checkTransaction(coordinator);
         MoAttributeValidator.checkParent(parent, "Slot");
         MoAttributeValidator.checkIdentity("PlugInUnit", name);
         if (MoRepository.instance().select(parent, 1, mo -> mo instanceof PlugInUnit).size() > 0)
         {
            throw new MoCanNotBeCreatedException("PlugInUnit", "a PlugInUnit is configured in "
                  + parent.getLocalDistinguishedName() + " already");
         }
         ManagedObject piuType = MoAttributeValidator.checkAndGetReferenceAttribute("piuType", attributes, true,
               PiuTypeAccess.class, "PlugInUnit");
         int administrativeState = MoAttributeValidator.checkAndGetIntegerAttribute("administrativeState", attributes,
               false, LOCKED, 0, 2, "PlugInUnit");
         int piuGroupNumber = MoAttributeValidator.checkAndGetIntegerAttribute("piuGroupNumber", attributes, false, 0,
               0, Integer.MAX_VALUE, "PlugInUnit");
         MoAttributeValidator.checkOtherAttributes(attributes, "PlugInUnit");
         PlugInUnit unit = new PlugInUnit(parent, name, piuType, administrativeState, piuGroupNumber, coordinator);
         unit.actionReconfigureProgramPrepare(coordinator);
         return unit;
      }

      @Override
      public ManagedObject recoverMo(MoData recovered) throws MoNameAlreadyTakenException
      {
         return new PlugInUnit(recovered);
      }
   }
}
