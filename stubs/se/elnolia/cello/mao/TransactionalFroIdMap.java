/* Stand-in for the node platform (not the product): MOs by FRO id, following the transactions. */
package se.elnolia.cello.mao;

import java.util.HashMap;
import java.util.Map;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * MOs by the id of their FRO. A change in a transaction is seen in that transaction only,
 * until it commits; a rollback drops it (see TransactionHandler). A change without a
 * transaction (as at recovery) holds at once.
 */
public class TransactionalFroIdMap
{
   private final TransactionHandler handler;

   public TransactionalFroIdMap(ConcurrentTransactionHandler handler)
   {
      this.handler = handler;
      handler.init(new HashMap<Integer, ManagedObject>(), map -> new HashMap<Integer, ManagedObject>(map));
   }

   /** Puts the MO at once, outside any transaction. */
   public void put(int froId, ManagedObject mo)
   {
      try
      {
         put(froId, mo, null);
      }
      catch (MoAccessException e)
      {
         throw new IllegalStateException(e);
      }
   }

   public void put(final int froId, final ManagedObject mo, Coordinator coordinator) throws MoAccessException
   {
      handler.<Map<Integer, ManagedObject>>change(coordinator, map -> map.put(froId, mo));
   }

   public void remove(final int froId, Coordinator coordinator) throws MoAccessException
   {
      handler.<Map<Integer, ManagedObject>>change(coordinator, map -> map.remove(froId));
   }

   /** The MO of the FRO id as the transaction of the coordinator sees it, or null. */
   public ManagedObject get(int froId, Coordinator coordinator)
   {
      synchronized (handler)
      {
         return handler.<Map<Integer, ManagedObject>>view(coordinator).get(froId);
      }
   }
}
