/*
 * Stand-in for the node platform (not the product): the data of one MO, as a map of
 * attributes by name plus a revision. It takes part in transactions: a transaction that
 * creates it, or that asks for write access (handleTransaction), holds it until it ends;
 * the values its registered attributes take meanwhile are committed or dropped with it
 * (the plain holders among them, see RestorableAttribute, get back the state they had
 * when that transaction began to write the data).
 * At commit the data goes to the MO framework's store (MoStore), which keeps it in a
 * file when one is configured and hands it back at the next start for recovery.
 */
package se.elnolia.cello.moframework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.Resource;

/** The attributes and data revision of one MO. */
public class MoData
{
   public static final int READ_ACCESS = 1;
   public static final int WRITE_ACCESS = 2;

   private final String ldn;
   private final String type;
   private final Map<String, Attribute> attributes = new LinkedHashMap<String, Attribute>();
   private int revision;

   /** The transaction that writes this data, or null. */
   private volatile Coordinator writer;

   /** Whether the writing transaction deletes this data. */
   private volatile boolean deleted;

   /** The states of the plain holder attributes when the writing transaction began to write. */
   private final Map<Attribute, Object> savedStates = new HashMap<Attribute, Object>();

   /** Ends the writing transaction's hold on this data. */
   private final Resource participant = new Resource()
   {
      @Override
      public void commit()
      {
         end(true);
      }

      @Override
      public void rollback()
      {
         end(false);
      }

      @Override
      public String toString()
      {
         return "MoData of " + ldn;
      }
   };

   /**
    * Creates the data of an MO in a transaction, which holds it until it ends; only a
    * commit puts it in the store. The third argument (all callers give true) is not used
    * by this stand-in.
    */
   public MoData(String ldn, String type, boolean flag, Coordinator coordinator) throws MoAccessException
   {
      if (coordinator == null)
      {
         throw new TransactionRequiredException();
      }
      this.ldn = ldn;
      this.type = type;
      join(coordinator);
   }

   /** Data read back from the store. */
   MoData(String ldn, String type, int revision)
   {
      this.ldn = ldn;
      this.type = type;
      this.revision = revision;
   }

   public String getLocalDistinguishedName()
   {
      return ldn;
   }

   /** The MO class. */
   String getType()
   {
      return type;
   }

   /** Returns the attribute of that name, or null if none is registered. */
   public synchronized Attribute getAttribute(String name)
   {
      return attributes.get(name);
   }

   /** Adds an attribute to the data; it is kept in the store with the data. */
   public synchronized void registerPersistentAttr(Attribute attribute)
   {
      attributes.put(attribute.getName(), attribute);
      if (attribute instanceof TransactionalAttribute)
      {
         ((TransactionalAttribute) attribute).setOwner(this);
      }
      if (writer != null && attribute instanceof RestorableAttribute && !savedStates.containsKey(attribute))
      {
         savedStates.put(attribute, ((RestorableAttribute) attribute).saveState());
      }
   }

   synchronized List<Attribute> attributes()
   {
      return new ArrayList<Attribute>(attributes.values());
   }

   public synchronized int getRevision()
   {
      return revision;
   }

   public synchronized void setRevision(int revision) throws MoAccessException
   {
      this.revision = revision;
   }

   /**
    * Checks an access of the given kind (READ_ACCESS or WRITE_ACCESS). A write needs a
    * transaction, and makes that transaction hold the data until it ends; a write in
    * another transaction meanwhile is refused (NoPermissionException).
    */
   public void handleTransaction(Coordinator coordinator, int access)
         throws TransactionRequiredException, NoPermissionException
   {
      if (access != READ_ACCESS && access != WRITE_ACCESS)
      {
         throw new IllegalArgumentException("Unknown access " + access);
      }
      if (access == WRITE_ACCESS)
      {
         if (coordinator == null)
         {
            throw new TransactionRequiredException();
         }
         join(coordinator);
      }
   }

   private void join(Coordinator coordinator) throws TransactionRequiredException, NoPermissionException
   {
      synchronized (this)
      {
         if (writer == coordinator)
         {
            return;
         }
         if (writer != null)
         {
            NoPermissionException e = new NoPermissionException();
            e.addVariableValue("ldn", ldn);
            e.addVariableValue("heldBy", writer.toString());
            throw e;
         }
         writer = coordinator;
         saveStates();
      }
      try
      {
         coordinator.registerResource(participant);
      }
      catch (InactiveTransactionException e)
      {
         writer = null;
         TransactionRequiredException required = new TransactionRequiredException();
         required.addVariableValue("inactive", e.getMessage());
         throw required;
      }
   }

   /**
    * Deletes the data in the transaction of the coordinator, which holds it until it
    * ends; only a commit takes it out of the store.
    */
   public void delete(Coordinator coordinator) throws TransactionRequiredException, NoPermissionException
   {
      handleTransaction(coordinator, WRITE_ACCESS);
      deleted = true;
   }

   /** Saves the state of the plain holder attributes, to be put back at a rollback. */
   private synchronized void saveStates()
   {
      savedStates.clear();
      for (Attribute attribute : attributes.values())
      {
         if (attribute instanceof RestorableAttribute)
         {
            savedStates.put(attribute, ((RestorableAttribute) attribute).saveState());
         }
      }
   }

   /** Puts back the saved states (rollback) or forgets them (commit). */
   private synchronized void endSavedStates(boolean commit)
   {
      if (!commit)
      {
         for (Map.Entry<Attribute, Object> saved : savedStates.entrySet())
         {
            ((RestorableAttribute) saved.getKey()).restoreState(saved.getValue());
         }
      }
      savedStates.clear();
   }

   /** Whether the transaction of the coordinator writes this data. */
   boolean isWrittenIn(Coordinator coordinator)
   {
      return coordinator != null && writer == coordinator;
   }

   boolean isWritten()
   {
      return writer != null;
   }

   private void end(boolean commit)
   {
      for (Attribute attribute : attributes())
      {
         if (attribute instanceof TransactionalAttribute)
         {
            if (commit)
            {
               ((TransactionalAttribute) attribute).commitChange();
            }
            else
            {
               ((TransactionalAttribute) attribute).dropChange();
            }
         }
      }
      endSavedStates(commit);
      writer = null;
      if (commit && deleted)
      {
         MoStore.instance().deleted(this);
      }
      else if (commit)
      {
         MoStore.instance().committed(this);
      }
      deleted = false;
   }

   @Override
   public synchronized String toString()
   {
      return "MoData[" + type + " " + ldn + ", revision " + revision + ", " + attributes.values() + "]";
   }
}
