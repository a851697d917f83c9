/*
 * Stand-in for the node platform (not the product): the common part of the transaction
 * handlers of the transactional collections (StrictTransactionHandler,
 * ConcurrentTransactionHandler). It keeps the committed state of one collection and,
 * for each transaction that changes it, the changes made in that transaction: a
 * transaction sees its own changes, the others see the committed state; the changes are
 * applied to the committed state when the transaction commits, and dropped when it rolls
 * back. A change without a transaction applies at once. The product never names this
 * type; the name is this stand-in's.
 */
package se.elnolia.cello.mao;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.ResourceLockedException;
import se.elnolia.cello.moframework.TransactionRequiredException;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.Resource;

/** Keeps a collection's committed state and the pending changes of each transaction. */
abstract class TransactionHandler
{
   private Object committed;
   private UnaryOperator<Object> copier;
   private final Map<Coordinator, Pending> pending = new LinkedHashMap<Coordinator, Pending>();

   TransactionHandler()
   {
   }

   /** Whether only one transaction at a time may have changes pending. */
   abstract boolean exclusive();

   /** Takes the initial state of the collection it serves (once) and how to copy it. */
   @SuppressWarnings("unchecked")
   synchronized <S> void init(S state, UnaryOperator<S> copy)
   {
      if (copier != null)
      {
         throw new IllegalStateException("This transaction handler serves a collection already");
      }
      committed = state;
      copier = (UnaryOperator<Object>) copy;
   }

   /** The state as the transaction of the coordinator (null: none) sees it; not to be changed. */
   @SuppressWarnings("unchecked")
   synchronized <S> S view(Coordinator coordinator)
   {
      Pending changes = coordinator == null ? null : pending.get(coordinator);
      return (S) (changes == null ? committed : changes.working);
   }

   /**
    * Makes the change in the transaction of the coordinator, or at once without one.
    * ResourceLockedException if the handler is exclusive and another transaction has
    * changes pending; TransactionRequiredException if the transaction has ended.
    */
   @SuppressWarnings("unchecked")
   <S> void change(final Coordinator coordinator, Consumer<S> change) throws MoAccessException
   {
      synchronized (this)
      {
         if (coordinator == null)
         {
            change.accept((S) committed);
            return;
         }
         Pending changes = pending.get(coordinator);
         if (changes != null)
         {
            changes.apply((Consumer<Object>) (Consumer<?>) change);
            return;
         }
         if (exclusive() && !pending.isEmpty())
         {
            ResourceLockedException locked = new ResourceLockedException(toString());
            locked.addVariableValue("heldBy", pending.keySet().iterator().next().toString());
            throw locked;
         }
         changes = new Pending(copier.apply(committed));
         changes.apply((Consumer<Object>) (Consumer<?>) change);
         pending.put(coordinator, changes);
      }
      try
      {
         coordinator.registerResource(new Resource()
         {
            @Override
            public void commit()
            {
               end(coordinator, true);
            }

            @Override
            public void rollback()
            {
               end(coordinator, false);
            }
         });
      }
      catch (InactiveTransactionException e)
      {
         end(coordinator, false);
         TransactionRequiredException required = new TransactionRequiredException();
         required.addVariableValue("inactive", e.getMessage());
         throw required;
      }
   }

   private synchronized void end(Coordinator coordinator, boolean commit)
   {
      Pending changes = pending.remove(coordinator);
      if (commit && changes != null)
      {
         for (Consumer<Object> change : changes.log)
         {
            change.accept(committed);
         }
      }
   }

   /** The changes of one transaction: a working copy that shows them, and the log to replay at commit. */
   private static class Pending
   {
      final Object working;
      final List<Consumer<Object>> log = new ArrayList<Consumer<Object>>();

      Pending(Object working)
      {
         this.working = working;
      }

      void apply(Consumer<Object> change)
      {
         change.accept(working);
         log.add(change);
      }
   }
}
