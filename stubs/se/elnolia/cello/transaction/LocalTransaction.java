/*
 * Stand-in for the node platform (not the product): one transaction of the in-memory
 * transaction service. It keeps the state of the transaction only; it has no
 * participants yet.
 */
package se.elnolia.cello.transaction;

/** A transaction: its Control, Coordinator and Terminator at once. */
class LocalTransaction implements Control, Coordinator, Terminator
{
   private enum State { ACTIVE, ROLLBACK_ONLY, COMMITTED, ROLLED_BACK }

   private final int id;
   private final long deadline;
   private State state = State.ACTIVE;

   LocalTransaction(int id, int timeoutSeconds)
   {
      this.id = id;
      this.deadline = timeoutSeconds > 0 ? System.currentTimeMillis() + timeoutSeconds * 1000L : Long.MAX_VALUE;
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
   public synchronized void rollbackOnly() throws InactiveTransactionException
   {
      checkActive();
      state = State.ROLLBACK_ONLY;
   }

   @Override
   public synchronized void commit() throws InactiveTransactionException, TransactionRolledBackException
   {
      checkActive();
      if (state == State.ROLLBACK_ONLY)
      {
         state = State.ROLLED_BACK;
         throw new TransactionRolledBackException("Transaction " + id + " was marked rollback-only");
      }
      if (System.currentTimeMillis() > deadline)
      {
         state = State.ROLLED_BACK;
         throw new TransactionRolledBackException("Transaction " + id + " timed out");
      }
      state = State.COMMITTED;
   }

   @Override
   public synchronized void rollback() throws InactiveTransactionException
   {
      checkActive();
      state = State.ROLLED_BACK;
   }

   private synchronized void checkActive() throws InactiveTransactionException
   {
      if (state == State.COMMITTED || state == State.ROLLED_BACK)
      {
         throw new InactiveTransactionException("Transaction " + id + " is " + state);
      }
   }

   @Override
   public String toString()
   {
      return "Transaction " + id;
   }
}
