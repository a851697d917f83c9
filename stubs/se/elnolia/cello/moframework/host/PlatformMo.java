/*
 * Stand-in for the node platform (not the product): an MO of the platform itself
 * (ManagedElement, SystemFunctions, ...) that the product's MOs hang under. It has its
 * naming attribute <Type>Id and a userLabel kept in its MoData like any MO's persistent
 * data. It is created by the host and can neither be created through its factory nor
 * deleted; the factory serves the recovery of its data.
 */
package se.elnolia.cello.moframework.host;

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
   private static final int MO_DATA_REVISION = 1;

   private MoData data;

   /** Creates the MO type=id under parent (null: a root MO) and registers the factory of its class. */
   PlatformMo(PlatformMo parent, String type, String id) throws MoNameAlreadyTakenException
   {
      super(parent, type, id, null);
      MoFactoryMgr.instance().register(new Factory(type), type);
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
      Coordinator coordinator = control.getCoordinator();
      MoData fresh = new MoData(getLocalDistinguishedName(), getType(), true, coordinator);
      fresh.registerPersistentAttr(new StringAttribute("userLabel", true, ""));
      fresh.setRevision(MO_DATA_REVISION);
      control.getTerminator().commit();
      data = fresh;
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

   @Override
   public void delete(Coordinator coordinator) throws MoAccessException
   {
      throw new UndeletableMoException(this);
   }

   /** The factory of a platform MO class: recovers the data of the platform MOs. */
   private static class Factory implements MoFactory
   {
      private final String type;

      Factory(String type)
      {
         this.type = type;
      }

      @Override
      public ManagedObject createMo(ManagedObject parent, AttrList attributes, String name, ManagedObject referenceMo,
            Coordinator coordinator) throws MoAccessException
      {
         throw new MoCanNotBeCreatedException(type);
      }

      /** Hands the data to the platform MO of its LDN; returns null if the host has no such MO. */
      @Override
      public ManagedObject recoverMo(MoData recovered)
      {
         ManagedObject mo = MoRepository.instance().lookup(recovered.getLocalDistinguishedName());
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
