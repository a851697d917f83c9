/* Stand-in for the node platform (not the product): a list of MOs that follows the transactions. */
package se.elnolia.cello.mao;

import java.util.ArrayList;
import java.util.List;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * A list of MOs whose changes in a transaction are seen in that transaction only, until
 * it commits; a rollback drops them (see TransactionHandler). A change without a
 * transaction (as at recovery) holds at once.
 */
public class TransactionalList
{
   private final TransactionHandler handler;

   public TransactionalList(StrictTransactionHandler handler)
   {
      this.handler = handler;
      handler.init(new ArrayList<ManagedObject>(), list -> new ArrayList<ManagedObject>(list));
   }

   /** Adds the MO at once, outside any transaction. */
   public void add(ManagedObject mo)
   {
      try
      {
         add(mo, null);
      }
      catch (MoAccessException e)
      {
         throw new IllegalStateException(e);
      }
   }

   public void add(final ManagedObject mo, Coordinator coordinator) throws MoAccessException
   {
      handler.<List<ManagedObject>>change(coordinator, list -> list.add(mo));
   }

   /** Removes the MO (its first occurrence) in the transaction. */
   public void remove(final ManagedObject mo, Coordinator coordinator) throws MoAccessException
   {
      handler.<List<ManagedObject>>change(coordinator, list -> list.remove(mo));
   }

   /** The number of MOs as the transaction of the coordinator sees it. */
   public int size(Coordinator coordinator)
   {
      synchronized (handler)
      {
         return handler.<List<ManagedObject>>view(coordinator).size();
      }
   }

   /** The MOs as the transaction of the coordinator sees them, in the array given if they fit (as List.toArray). */
   public ManagedObject[] toArray(Coordinator coordinator, ManagedObject[] array)
   {
      synchronized (handler)
      {
         return handler.<List<ManagedObject>>view(coordinator).toArray(array);
      }
   }
}
