/*
 * Stand-in for the node platform (not the product): one transaction of the in-memory
 * transaction service. Its participants (Resources) are prepared and committed at
 * commit, or rolled back at rollback. A transaction not ended within its timeout is
 * rolled back by the service's timer.
 */
package se.elnolia.cello.transaction;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

/** A transaction: its Control, Coordinator and Terminator at once. */
class LocalTransaction implements Control, Coordinator, Terminator
{
   private static final Logger LOG = Logger.getLogger(LocalTransaction.class.getName());

   private enum State { ACTIVE, ROLLBACK_ONLY, ENDING, COMMITTED, ROLLED_BACK }

   private final int id;
   private final List<Resource> resources = new ArrayList<Resource>();
   private final TimerTask timeout;
   private State state = State.ACTIVE;
   private String rollbackReason = "rolled back";

   LocalTransaction(int id, int timeoutSeconds, Timer timer)
   {
      this.id = id;
      if (timeoutSeconds > 0)
      {
         timeout = new TimerTask()
         {
            @Override
            public void run()
            {
               expire();
            }
         };
         timer.schedule(timeout, timeoutSeconds * 1000L);
      }
      else
      {
         timeout = null;
      }
   }

   @Override
   public Coordinator getCoordinator() throws InactiveTransactionException
   {
      checkActive();
      return this;
   }

   @Override
   public Terminator getTerminator() throws InactiveTransactionException
   {
      checkActive();
      return this;
   }

   @Override
   public int getTransactionID()
   {
      return id;
   }

   @Override
   public synchronized void registerResource(Resource resource) throws InactiveTransactionException
   {
      checkActive();
      if (!resources.contains(resource))
      {
         resources.add(resource);
      }
   }

   @Override
   public synchronized void rollbackOnly() throws InactiveTransactionException
   {
      checkActive();
      state = State.ROLLBACK_ONLY;
   }

   @Override
   public boolean isSameTransaction(Coordinator other)
   {
      return other != null && other.getTransactionID() == id;
   }

   @Override
   public synchronized Status getStatus()
   {
      switch (state)
      {
      case ACTIVE:
         return Status.ACTIVE;
      case ROLLBACK_ONLY:
         return Status.MARKED_ROLLBACK;
      case ENDING:
         return Status.ENDING;
      case COMMITTED:
         return Status.COMMITTED;
      default:
         return Status.ROLLED_BACK;
      }
   }

   /** Prepares every participant and commits them all, or rolls them all back if one cannot commit. */
   @Override
   public void commit() throws InactiveTransactionException, TransactionRolledBackException
   {
      boolean rollbackOnly;
      synchronized (this)
      {
         checkActive();
         rollbackOnly = state == State.ROLLBACK_ONLY;
         state = State.ENDING;
      }
      if (rollbackOnly)
      {
         end(false, "was marked rollback-only");
         throw new TransactionRolledBackException(this + " was marked rollback-only and is rolled back");
      }
      for (Resource resource : resources)
      {
         if (!prepare(resource))
         {
            end(false, "could not be prepared");
            throw new TransactionRolledBackException(this + " could not be prepared and is rolled back");
         }
      }
      end(true, null);
   }

   @Override
   public void rollback() throws InactiveTransactionException
   {
      synchronized (this)
      {
         checkActive();
         state = State.ENDING;
      }
      end(false, "was rolled back");
   }

   /** Rolls the transaction back when its time is out, unless it has ended. */
   private void expire()
   {
      synchronized (this)
      {
         if (state != State.ACTIVE && state != State.ROLLBACK_ONLY)
         {
            return;
         }
         state = State.ENDING;
      }
      LOG.info(this + " timed out and is rolled back");
      end(false, "timed out and was rolled back");
   }

   private boolean prepare(Resource resource)
   {
      try
      {
         return resource.prepare();
      }
      catch (RuntimeException e)
      {
         LOG.log(Level.WARNING, this + ": prepare of " + resource + " failed", e);
         return false;
      }
   }

   /** Tells every participant to commit or roll back (in state ENDING, so none can join meanwhile). */
   private void end(boolean commit, String reason)
   {
      if (timeout != null)
      {
         timeout.cancel();
      }
      for (Resource resource : resources)
      {
         try
         {
            if (commit)
            {
               resource.commit();
            }
            else
            {
               resource.rollback();
            }
         }
         catch (RuntimeException e)
         {
            LOG.log(Level.WARNING, this + ": " + (commit ? "commit" : "rollback") + " of " + resource + " failed", e);
         }
      }
      synchronized (this)
      {
         state = commit ? State.COMMITTED : State.ROLLED_BACK;
         if (reason != null)
         {
            rollbackReason = reason;
         }
      }
   }

   private synchronized void checkActive() throws InactiveTransactionException
   {
      if (state == State.COMMITTED)
      {
         throw new InactiveTransactionException(this + " is committed");
      }
      if (state == State.ROLLED_BACK)
      {
         throw new InactiveTransactionException(this + " " + rollbackReason);
      }
      if (state == State.ENDING)
      {
         throw new InactiveTransactionException(this + " is ending");
      }
   }

   @Override
   public String toString()
   {
      return "Transaction " + id;
   }
}
