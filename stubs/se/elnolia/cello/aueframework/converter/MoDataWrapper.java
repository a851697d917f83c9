/*
 * Stand-in for the node platform (not the product): the stored data of one MO as the
 * upgrade converter hands it to its actions (LDN, MO type and attributes by name).
 * Changes hold at once; the converter keeps or drops the whole table at the end.
 */
package se.elnolia.cello.aueframework.converter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import se.elnolia.cello.aueframework.common.AueException;
import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.transaction.Coordinator;

public class MoDataWrapper
{
   private final String ldn;
   private final String type;
   private final Map<String, Attribute> attributes = new LinkedHashMap<String, Attribute>();

   public MoDataWrapper(String ldn, String type)
   {
      this.ldn = ldn;
      this.type = type;
   }

   public String getLocalDistinguishedName()
   {
      return ldn;
   }

   public String getMoTypeName()
   {
      return type;
   }

   /** Returns the attribute of that name, or null if none is registered. */
   public synchronized Attribute getAttribute(String name)
   {
      return attributes.get(name);
   }

   /** Returns the registered attributes in the order they were registered. */
   public synchronized Collection<Attribute> getAttributes()
   {
      return new ArrayList<Attribute>(attributes.values());
   }

   /** Registers the attribute, replacing one of the same name. */
   public synchronized void registerPersistentAttr(Attribute attribute)
   {
      attributes.put(attribute.getName(), attribute);
   }

   /** Drops the attribute of that name, if there is one. */
   public synchronized void deregisterAttribute(String name)
   {
      attributes.remove(name);
   }

   /** Drops the attribute of the given one's name, if there is one. */
   public void deregisterAttribute(Attribute attribute)
   {
      deregisterAttribute(attribute.getName());
   }

   /** Checks an access (MoData.READ_ACCESS or WRITE_ACCESS): a write needs the conversion's transaction. */
   public void handleTransaction(Coordinator coordinator, int access) throws AueException
   {
      if (access != MoData.READ_ACCESS && access != MoData.WRITE_ACCESS)
      {
         throw new AueException("Unknown access " + access + " to " + ldn);
      }
      if (access == MoData.WRITE_ACCESS && coordinator == null)
      {
         throw new AueException("Writing " + ldn + " needs a transaction");
      }
   }

   @Override
   public String toString()
   {
      return type + " " + ldn;
   }
}
