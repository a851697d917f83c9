/* Stand-in for the node platform (not the product): the upgrade converter's table of MO data, in memory. */
package se.elnolia.cello.aueframework.converter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import se.elnolia.cello.aueframework.common.AueException;
import se.elnolia.cello.transaction.Coordinator;

/** The MO data being converted, by LDN, in the order it was read or created. */
public class MoDataAccessor
{
   private final Map<String, MoDataWrapper> table = new LinkedHashMap<String, MoDataWrapper>();

   /** Adds MO data read by the converter. */
   public synchronized void add(MoDataWrapper moData)
   {
      table.put(moData.getLocalDistinguishedName(), moData);
   }

   /** Returns all MO data. */
   public synchronized List<MoDataWrapper> getAll()
   {
      return new ArrayList<MoDataWrapper>(table.values());
   }

   /** Returns the MO data of that MO type. */
   public Collection<MoDataWrapper> getByType(String type)
   {
      List<MoDataWrapper> found = new ArrayList<MoDataWrapper>();
      for (MoDataWrapper moData : getAll())
      {
         if (moData.getMoTypeName().equals(type))
         {
            found.add(moData);
         }
      }
      return found;
   }

   /** Returns the MO data the filter accepts. */
   public Collection<MoDataWrapper> find(MoDataFilter filter)
   {
      List<MoDataWrapper> found = new ArrayList<MoDataWrapper>();
      for (MoDataWrapper moData : getAll())
      {
         if (filter.accept(moData))
         {
            found.add(moData);
         }
      }
      return found;
   }

   /** Returns the first MO data the filter accepts, or null. */
   public MoDataWrapper findFirst(MoDataFilter filter)
   {
      for (MoDataWrapper moData : getAll())
      {
         if (filter.accept(moData))
         {
            return moData;
         }
      }
      return null;
   }

   /** Creates empty MO data for a new MO; its type is the one its last RDN names. */
   public synchronized MoDataWrapper create(String ldn, Coordinator coordinator) throws AueException
   {
      if (coordinator == null)
      {
         throw new AueException("Creating " + ldn + " needs a transaction");
      }
      if (table.containsKey(ldn))
      {
         throw new AueException("MO data " + ldn + " exists already");
      }
      String rdn = ldn.substring(ldn.lastIndexOf(',') + 1).trim();
      int eq = rdn.indexOf('=');
      if (eq <= 0)
      {
         throw new AueException("Not an LDN: " + ldn);
      }
      MoDataWrapper moData = new MoDataWrapper(ldn, rdn.substring(0, eq));
      table.put(ldn, moData);
      return moData;
   }

   /** Deletes the MO data. */
   public synchronized void delete(MoDataWrapper moData, Coordinator coordinator) throws AueException
   {
      if (coordinator == null)
      {
         throw new AueException("Deleting " + moData.getLocalDistinguishedName() + " needs a transaction");
      }
      if (table.get(moData.getLocalDistinguishedName()) != moData)
      {
         throw new AueException("No MO data " + moData.getLocalDistinguishedName());
      }
      table.remove(moData.getLocalDistinguishedName());
   }
}
