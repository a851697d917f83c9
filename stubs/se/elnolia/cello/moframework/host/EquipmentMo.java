/*
 * Stand-in for the node platform (not the product): the common part of the equipment MOs
 * of this host (Slot, PlugInUnit, Fan, Program, Jvm, ManagedElementData). Each keeps its
 * attributes in its MoData, which takes part in the transactions and goes to the store at
 * commit; an MO that the store gave data for is recovered with it.
 */
package se.elnolia.cello.moframework.host;

import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.BooleanAttribute;
import se.elnolia.cello.moframework.IntegerAttribute;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoHasChildrenException;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.MoRemovedException;
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.TransactionServiceImpl;

/** An equipment MO whose attributes are kept in its MoData. */
abstract class EquipmentMo extends ManagedObjectBase
{
   static final int MO_DATA_REVISION = 1;

   private MoData data;

   /** Creates the MO type=id under parent in the transaction, with fresh data holding these attributes. */
   EquipmentMo(ManagedObject parent, String type, String id, Coordinator coordinator, Attribute... attributes)
         throws MoAccessException
   {
      super(parent, type, id, coordinator);
      data = new MoData(getLocalDistinguishedName(), type, true, coordinator);
      data.setRevision(MO_DATA_REVISION);
      for (Attribute attribute : attributes)
      {
         data.registerPersistentAttr(attribute);
      }
   }

   /** Recovers the MO from the data the store kept for it. */
   EquipmentMo(MoData recovered) throws MoNameAlreadyTakenException
   {
      super(recovered.getLocalDistinguishedName());
      data = recovered;
   }

   /** Runs the work in a transaction of its own and commits it. */
   static void inOwnTransaction(Work work) throws Exception
   {
      Control control = TransactionServiceImpl.instance().getTransactionFactory().create(60);
      try
      {
         work.run(control.getCoordinator());
      }
      catch (Exception e)
      {
         control.getTerminator().rollback();
         throw e;
      }
      control.getTerminator().commit();
   }

   /** Work done in a transaction. */
   interface Work
   {
      void run(Coordinator coordinator) throws Exception;
   }

   private Attribute attribute(String name, Coordinator coordinator, int access) throws MoAccessException
   {
      data.handleTransaction(coordinator, access);
      return data.getAttribute(name);
   }

   int getInt(String name, Coordinator coordinator) throws MoAccessException
   {
      return ((IntegerAttribute) attribute(name, coordinator, MoData.READ_ACCESS)).getValue(coordinator);
   }

   void setInt(String name, int value, Coordinator coordinator) throws MoAccessException
   {
      ((IntegerAttribute) attribute(name, coordinator, MoData.WRITE_ACCESS)).setValue(value);
   }

   boolean getBoolean(String name, Coordinator coordinator) throws MoAccessException
   {
      return ((BooleanAttribute) attribute(name, coordinator, MoData.READ_ACCESS)).getValue(coordinator);
   }

   void setBoolean(String name, boolean value, Coordinator coordinator) throws MoAccessException
   {
      ((BooleanAttribute) attribute(name, coordinator, MoData.WRITE_ACCESS)).setValue(value);
   }

   String getString(String name, Coordinator coordinator) throws MoAccessException
   {
      return ((StringAttribute) attribute(name, coordinator, MoData.READ_ACCESS)).getValue(coordinator);
   }

   void setString(String name, String value, Coordinator coordinator) throws MoAccessException
   {
      ((StringAttribute) attribute(name, coordinator, MoData.WRITE_ACCESS)).setValue(value);
   }

   /** The MO the reference attribute refers to; null if none, or if that MO is gone. */
   ManagedObject getReference(String name, Coordinator coordinator) throws MoAccessException
   {
      try
      {
         return ((ReferenceAttribute) attribute(name, coordinator, MoData.READ_ACCESS)).getValue(coordinator);
      }
      catch (MoRemovedException e)
      {
         return null;
      }
   }

   void setReference(String name, ManagedObject mo, Coordinator coordinator) throws MoAccessException
   {
      ((ReferenceAttribute) attribute(name, coordinator, MoData.WRITE_ACCESS)).setValue(mo);
   }

   /** The data, for the reservation bookkeeping (ReservableImpl). */
   MoData data()
   {
      return data;
   }

   /** Deletes the MO and its data in the transaction; MoHasChildrenException if MOs are below it. */
   @Override
   public void delete(Coordinator coordinator) throws MoAccessException
   {
      if (getChildren().hasMoreElements())
      {
         throw new MoHasChildrenException(getLocalDistinguishedName());
      }
      data.delete(coordinator);
      super.delete(coordinator);
   }
}
