/*
 * Stand-in for the node platform (not the product): an MO of the platform itself
 * (ManagedElement, SystemFunctions, ...) that the product's MOs hang under. It has its
 * naming attribute <Type>Id and a userLabel kept in its MoData like any MO's persistent
 * data. The MOs the system creates (ManagedElement=1, ...) are created by the host and
 * can neither be created through their factory nor deleted; that factory serves the
 * recovery of their data. The MOs of a creatable class (Subrack, Slot, ...) are created
 * by the operator through their factory, under a parent of the class the host names,
 * with their userLabel given or empty, and can be deleted; their factory recovers them.
 */
package se.elnolia.cello.moframework.host;

import java.util.logging.Logger;

import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoCanNotBeCreatedException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoFactory;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.UndeletableMoException;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.TransactionRolledBackException;
import se.elnolia.cello.transaction.TransactionServiceImpl;

/** A platform MO with a userLabel. */
public class PlatformMo extends ManagedObjectBase
{
   private static final Logger LOG = Logger.getLogger(PlatformMo.class.getName());

   private static final int MO_DATA_REVISION = 1;

   /** Whether the operator created this MO (and so can delete it). */
   private final boolean created;

   private MoData data;

   /** Creates the system's MO type=id under parent (null: a root MO) and registers the factory of its class. */
   PlatformMo(PlatformMo parent, String type, String id) throws MoNameAlreadyTakenException
   {
      this(parent, type, id, null, false);
      MoFactoryMgr.instance().register(new Factory(type, null), type);
   }

   private PlatformMo(ManagedObject parent, String type, String id, Coordinator coordinator, boolean created)
         throws MoNameAlreadyTakenException
   {
      super(parent, type, id, coordinator);
      this.created = created;
   }

   /** Registers the factory of a class of MOs that the operator creates under a parent of class parentType. */
   static void registerCreatable(String type, String parentType)
   {
      MoFactoryMgr.instance().register(new Factory(type, parentType), type);
   }

   /** Gives the MO fresh data, unless data was recovered for it. */
   synchronized void registerData() throws MoAccessException, InactiveTransactionException,
         TransactionRolledBackException
   {
      if (data != null)
      {
         return;
      }
      Control control = TransactionServiceImpl.instance().getTransactionFactory().create(60);
      MoData fresh = newData(control.getCoordinator());
      control.getTerminator().commit();
      data = fresh;
   }

   /** New data of this MO, with an empty userLabel, created in the transaction of the coordinator. */
   private MoData newData(Coordinator coordinator) throws MoAccessException
   {
      MoData fresh = new MoData(getLocalDistinguishedName(), getType(), true, coordinator);
      fresh.registerPersistentAttr(new StringAttribute("userLabel", true, ""));
      fresh.setRevision(MO_DATA_REVISION);
      return fresh;
   }

   public synchronized String getUserLabel(Coordinator coordinator) throws MoAccessException
   {
      data.handleTransaction(coordinator, MoData.READ_ACCESS);
      return ((StringAttribute) data.getAttribute("userLabel")).getValue(coordinator);
   }

   public synchronized void setUserLabel(String userLabel, Coordinator coordinator) throws MoAccessException
   {
      data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
      ((StringAttribute) data.getAttribute("userLabel")).setValue(userLabel);
   }

   /** Deletes the MO and its data in the transaction of the coordinator; only MOs the operator created. */
   @Override
   public synchronized void delete(Coordinator coordinator) throws MoAccessException
   {
      if (!created)
      {
         throw new UndeletableMoException(this);
      }
      data.delete(coordinator);
      super.delete(coordinator);
   }

   /**
    * The factory of a platform MO class: creates the MOs of a creatable class (parentType
    * not null) and recovers the data of the platform MOs.
    */
   private static class Factory implements MoFactory
   {
      private final String type;
      private final String parentType;

      Factory(String type, String parentType)
      {
         this.type = type;
         this.parentType = parentType;
      }

      /** Creates the MO type=name under parent, a parentType, with the attributes given (userLabel). */
      @Override
      public ManagedObject createMo(ManagedObject parent, AttrList attributes, String name, ManagedObject referenceMo,
            Coordinator coordinator) throws MoAccessException
      {
         if (parentType == null || parent == null || !parent.getType().equals(parentType))
         {
            MoCanNotBeCreatedException e = new MoCanNotBeCreatedException(type);
            if (parentType != null)
            {
               e.addVariableValue("reason", "the parent must be a " + parentType);
            }
            throw e;
         }
         PlatformMo mo = new PlatformMo(parent, type, name, coordinator, true);
         synchronized (mo)
         {
            mo.data = mo.newData(coordinator);
         }
         for (int i = 0; i < attributes.size(); i++)
         {
            mo.setAttribute(attributes.getName(i), attributes.getValue(i), coordinator);
         }
         return mo;
      }

      /**
       * Hands the data to the platform MO of its LDN, creating it under its parent if its
       * class is creatable; returns null if there is no such MO or no parent.
       */
      @Override
      public ManagedObject recoverMo(MoData recovered) throws MoNameAlreadyTakenException
      {
         String ldn = recovered.getLocalDistinguishedName();
         ManagedObject mo = MoRepository.instance().lookup(ldn);
         if (mo == null && parentType != null)
         {
            int comma = ldn.lastIndexOf(',');
            ManagedObject parent = comma < 0 ? null : MoRepository.instance().lookup(ldn.substring(0, comma));
            if (parent == null)
            {
               LOG.warning("The parent of " + ldn + " does not exist: not recovered");
               return null;
            }
            mo = new PlatformMo(parent, type, ldn.substring(ldn.lastIndexOf('=') + 1), null, true);
         }
         if (!(mo instanceof PlatformMo))
         {
            return null;
         }
         synchronized (mo)
         {
            ((PlatformMo) mo).data = recovered;
         }
         return mo;
      }
   }
}
