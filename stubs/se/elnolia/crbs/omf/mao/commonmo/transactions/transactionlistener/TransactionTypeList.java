/* Stand-in for the node platform (not the product): the transactions registered as non-blocking. */
package se.elnolia.crbs.omf.mao.commonmo.transactions.transactionlistener;

import java.util.HashSet;
import java.util.Set;

import se.elnolia.cello.transaction.Coordinator;

/** Keeps the ids of the transactions registered as non-blocking (null coordinators are ignored). */
public final class TransactionTypeList
{
   private static final TransactionTypeList INSTANCE = new TransactionTypeList();

   private final Set<Integer> nonBlocking = new HashSet<Integer>();

   private TransactionTypeList()
   {
   }

   public static TransactionTypeList getInstance()
   {
      return INSTANCE;
   }

   public synchronized void registerNonBlocking(Coordinator coordinator)
   {
      if (coordinator != null)
      {
         nonBlocking.add(coordinator.getTransactionID());
      }
   }

   public synchronized void unregisterNonBlocking(Coordinator coordinator)
   {
      if (coordinator != null)
      {
         nonBlocking.remove(coordinator.getTransactionID());
      }
   }
}
