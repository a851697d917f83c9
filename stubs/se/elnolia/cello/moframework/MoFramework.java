/*
 * Stand-in for the node platform (not the product): what the MO framework does for its
 * host and for NEAL, which the product does not call itself: reading the store and
 * recovering the MO data through the factories, creating MOs through their factory,
 * performing actions, and telling listeners of attribute value changes. The product
 * never names this type; the name is this stand-in's.
 */
package se.elnolia.cello.moframework;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import se.elnolia.cello.mao.AttrListImpl;
import se.elnolia.cello.mao.DynamicReserver;
import se.elnolia.cello.transaction.Coordinator;

/** The MO framework's own entry points. */
public final class MoFramework
{
   /** The system property naming the file the MO data is kept in. */
   public static final String STORE_PROPERTY = MoStore.FILE_PROPERTY;

   private static final Logger LOG = Logger.getLogger(MoFramework.class.getName());

   private static final List<ChangeListener> LISTENERS = new CopyOnWriteArrayList<ChangeListener>();
   private static final List<MoData> UNRECOVERED = new ArrayList<MoData>();

   /** Is told of the attribute value changes that MOs notify. */
   public interface ChangeListener
   {
      void attributesChanged(ManagedObject mo, String[] names, Object[] values);
   }

   private MoFramework()
   {
   }

   /**
    * Reads the MO data kept in the store file (system property
    * se.elnolia.cello.moframework.store), if any, to be recovered; returns how many MOs'
    * data was read. Called once, before any MO data is committed.
    */
   public static synchronized int loadStore() throws IOException
   {
      List<MoData> loaded = MoStore.instance().load();
      UNRECOVERED.addAll(loaded);
      return loaded.size();
   }

   /**
    * Hands each MO data read from the store, in the order kept, to the recoverMo of the
    * factory registered for its MO class. Data whose class has no factory (yet) stays to
    * be recovered later, and stays in the store. A recoverMo that fails is logged and
    * the recovery goes on with the next. Then each MO recovered that holds reservations
    * its reserved MOs do not keep (a DynamicReserver) makes them again. Returns the MOs
    * recovered.
    */
   public static synchronized List<ManagedObject> recover()
   {
      List<ManagedObject> recovered = new ArrayList<ManagedObject>();
      for (MoData data : new ArrayList<MoData>(UNRECOVERED))
      {
         MoFactory factory = MoFactoryMgr.instance().lookup(data.getType());
         if (factory == null)
         {
            LOG.info("No factory for MO class " + data.getType() + ": " + data.getLocalDistinguishedName()
                  + " is not recovered");
            continue;
         }
         UNRECOVERED.remove(data);
         try
         {
            ManagedObject mo = factory.recoverMo(data);
            if (mo != null)
            {
               recovered.add(mo);
            }
         }
         catch (MoNameAlreadyTakenException e)
         {
            LOG.log(Level.WARNING, "Recovery of " + data.getLocalDistinguishedName() + " failed", e);
         }
         catch (RuntimeException e)
         {
            LOG.log(Level.SEVERE, "Recovery of " + data.getLocalDistinguishedName() + " failed", e);
         }
      }
      for (ManagedObject mo : recovered)
      {
         try
         {
            if (mo instanceof DynamicReserver)
            {
               ((DynamicReserver) mo).recoverReservations();
            }
         }
         catch (MoAccessException | RuntimeException e)
         {
            LOG.log(Level.SEVERE, "Reservations of " + mo.getLocalDistinguishedName() + " not recovered", e);
         }
      }
      return recovered;
   }

   /**
    * Creates the MO type=name under parent through the factory of its class, with the
    * attributes given (names and values in the same order) and, if not null, a reference
    * MO to copy from.
    */
   public static ManagedObject createMo(ManagedObject parent, String type, String name, String[] attributeNames,
         Object[] attributeValues, ManagedObject referenceMo, Coordinator coordinator) throws MoAccessException
   {
      if (coordinator == null)
      {
         throw new TransactionRequiredException();
      }
      MoFactory factory = MoFactoryMgr.instance().lookup(type);
      if (factory == null)
      {
         MoCanNotBeCreatedException e = new MoCanNotBeCreatedException(type);
         e.addVariableValue("reason", "no factory registered");
         throw e;
      }
      return factory.createMo(parent, new Attributes(attributeNames, attributeValues), name, referenceMo,
            coordinator);
   }

   /** Performs the action of the MO with the arguments given in order; returns its result (null: none). */
   public static Object action(ManagedObject mo, String name, Object[] arguments, Coordinator coordinator)
         throws MoAccessException
   {
      if (!(mo instanceof ManagedObjectBase))
      {
         throw new NotHandledAttributeTypeException(mo.getClass().getName());
      }
      return ((ManagedObjectBase) mo).action(name, arguments, coordinator);
   }

   public static void addChangeListener(ChangeListener listener)
   {
      LISTENERS.add(listener);
   }

   static void attributesChanged(ManagedObject mo, String[] names, Object[] values)
   {
      for (ChangeListener listener : LISTENERS)
      {
         listener.attributesChanged(mo, names, values);
      }
   }

   /** The attributes given to a factory, by index; the factory takes out those it has handled. */
   private static class Attributes extends AttrListImpl
   {
      Attributes(String[] names, Object[] values)
      {
         super(names.length);
         this.names.addAll(Arrays.asList(names));
         this.values.addAll(Arrays.asList(values));
      }

      @Override
      public String toString()
      {
         StringBuilder text = new StringBuilder("[");
         for (int i = 0; i < size(); i++)
         {
            Object value = getValue(i);
            text.append(i == 0 ? "" : ", ").append(getName(i)).append('=');
            text.append(value instanceof Object[] ? Arrays.toString((Object[]) value) : value);
         }
         return text.append(']').toString();
      }
   }
}
