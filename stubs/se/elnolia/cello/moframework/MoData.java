/*
 * Stand-in for the node platform (not the product): the data of one MO, as a map of
 * attributes by name plus a revision. It does not take part in transactions yet: a
 * value set on an attribute holds at once, and nothing is persisted.
 */
package se.elnolia.cello.moframework;

import java.util.LinkedHashMap;
import java.util.Map;

import se.elnolia.cello.transaction.Coordinator;

/** The attributes and data revision of one MO. */
public class MoData
{
   public static final int READ_ACCESS = 1;
   public static final int WRITE_ACCESS = 2;

   private final String ldn;
   private final String type;
   private final Map<String, Attribute> attributes = new LinkedHashMap<String, Attribute>();
   private int revision;

   /** Creates the data of an MO; the third argument (all callers give true) is not used by this stand-in. */
   public MoData(String ldn, String type, boolean flag, Coordinator coordinator) throws MoAccessException
   {
      if (coordinator == null)
      {
         throw new TransactionRequiredException();
      }
      this.ldn = ldn;
      this.type = type;
   }

   /** Returns the attribute of that name, or null if none is registered. */
   public synchronized Attribute getAttribute(String name)
   {
      return attributes.get(name);
   }

   public synchronized void registerPersistentAttr(Attribute attribute)
   {
      attributes.put(attribute.getName(), attribute);
   }

   public synchronized int getRevision()
   {
      return revision;
   }

   public synchronized void setRevision(int revision) throws MoAccessException
   {
      this.revision = revision;
   }

   /** Checks an access of the given kind (READ_ACCESS or WRITE_ACCESS): a write needs a transaction. */
   public void handleTransaction(Coordinator coordinator, int access)
         throws TransactionRequiredException, NoPermissionException
   {
      if (access != READ_ACCESS && access != WRITE_ACCESS)
      {
         throw new IllegalArgumentException("Unknown access " + access);
      }
      if (access == WRITE_ACCESS && coordinator == null)
      {
         throw new TransactionRequiredException();
      }
   }

   @Override
   public synchronized String toString()
   {
      return "MoData[" + type + " " + ldn + ", revision " + revision + ", " + attributes.values() + "]";
   }
}
