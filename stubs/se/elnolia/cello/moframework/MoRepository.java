/*
 * Stand-in for the node platform (not the product): the MOs of this JVM by LDN, in memory.
 * An MO created in a transaction is registered at once (its name is taken, and the
 * lookups without a coordinator, which the MOs' own code makes in its transactions, find
 * it), but until that transaction commits only it sees the MO (lookup and isVisibleIn
 * with a coordinator, which NEAL uses), as with MoData's attribute values.
 */
package se.elnolia.cello.moframework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import se.elnolia.cello.transaction.Coordinator;

/**
 * Finds the managed objects that exist, by LDN, by MO class, or below an MO. An MO's
 * parent is the MO whose LDN is its own without the last RDN.
 */
public class MoRepository
{
   private static final MoRepository INSTANCE = new MoRepository();

   private final Map<String, ManagedObject> mos = new LinkedHashMap<String, ManagedObject>();

   /** The MOs created in a transaction that has not ended, with its coordinator. */
   private final Map<ManagedObject, Coordinator> creators = new HashMap<ManagedObject, Coordinator>();

   private MoRepository()
   {
   }

   public static MoRepository instance()
   {
      return INSTANCE;
   }

   /** Returns the MO with this LDN, or null. */
   public synchronized ManagedObject lookup(String ldn)
   {
      return mos.get(ldn);
   }

   /** Returns the MO with this LDN if the transaction of the coordinator (null: none) sees it, or null. */
   public synchronized ManagedObject lookup(String ldn, Coordinator coordinator)
   {
      ManagedObject mo = mos.get(ldn);
      return mo != null && isVisibleIn(mo, coordinator) ? mo : null;
   }

   /** Whether the transaction of the coordinator (null: none) sees the MO: unless another creates it. */
   public synchronized boolean isVisibleIn(ManagedObject mo, Coordinator coordinator)
   {
      Coordinator creator = creators.get(mo);
      return creator == null || creator == coordinator;
   }

   /** Returns the MOs of this class in the order they were created, or null if there is none. */
   public synchronized MoIterator lookupType(String type)
   {
      List<ManagedObject> found = new ArrayList<ManagedObject>();
      for (ManagedObject mo : mos.values())
      {
         if (mo.getType().equals(type))
         {
            found.add(mo);
         }
      }
      return found.isEmpty() ? null : new ListIterator(found);
   }

   /**
    * Returns the MOs below base (null: below no MO, so the root MOs are one level down),
    * at most levels RDNs deeper (-1: any depth), that the filter accepts (null: all), in
    * the order they were created. The base itself is not among them.
    */
   public synchronized MoIterator select(ManagedObject base, int levels, MoFilter filter)
   {
      String prefix = base == null ? "" : base.getLocalDistinguishedName() + ",";
      int baseDepth = base == null ? 0 : depth(base.getLocalDistinguishedName());
      List<ManagedObject> found = new ArrayList<ManagedObject>();
      for (ManagedObject mo : mos.values())
      {
         String ldn = mo.getLocalDistinguishedName();
         int below = depth(ldn) - baseDepth;
         if (ldn.startsWith(prefix) && below > 0 && (levels < 0 || below <= levels)
               && (filter == null || filter.accept(mo)))
         {
            found.add(mo);
         }
      }
      return new ListIterator(found);
   }

   /** Registers the MO, created in the transaction of creator (null: outside any, or committed). */
   synchronized void add(ManagedObject mo, Coordinator creator) throws MoNameAlreadyTakenException
   {
      String ldn = mo.getLocalDistinguishedName();
      if (mos.containsKey(ldn))
      {
         throw new MoNameAlreadyTakenException(ldn);
      }
      mos.put(ldn, mo);
      if (creator != null)
      {
         creators.put(mo, creator);
      }
   }

   /** The transaction that created the MO has committed: all see it. */
   synchronized void committed(ManagedObject mo)
   {
      creators.remove(mo);
   }

   /** Removes the MO; returns the coordinator of the transaction that created it and has not ended, or null. */
   synchronized Coordinator remove(ManagedObject mo)
   {
      mos.remove(mo.getLocalDistinguishedName(), mo);
      return creators.remove(mo);
   }

   /** The number of RDNs of the LDN. */
   private static int depth(String ldn)
   {
      int rdns = 1;
      for (int i = 0; i < ldn.length(); i++)
      {
         if (ldn.charAt(i) == ',')
         {
            rdns++;
         }
      }
      return rdns;
   }

   private static class ListIterator implements MoIterator
   {
      private final List<ManagedObject> all;
      private Iterator<ManagedObject> mos;

      ListIterator(List<ManagedObject> mos)
      {
         this.all = mos;
         this.mos = mos.iterator();
      }

      @Override
      public void reset()
      {
         mos = all.iterator();
      }

      @Override
      public int size()
      {
         return all.size();
      }

      @Override
      public boolean hasMoreElements()
      {
         return mos.hasNext();
      }

      @Override
      public ManagedObject nextMo()
      {
         if (!mos.hasNext())
         {
            throw new NoSuchElementException();
         }
         return mos.next();
      }
   }
}
