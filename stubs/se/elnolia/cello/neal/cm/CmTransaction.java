/*
 * Stand-in for the node platform (not the product): a NEAL CS transaction over a
 * transaction of the node's transaction service, whose coordinator the MOs are read and
 * written with. The null transaction has none: MOs are read outside any transaction and
 * cannot be written.
 */
package se.elnolia.cello.neal.cm;

import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.TransactionRolledBackException;

/** A CS transaction; commit and rollback end the platform transaction. */
class CmTransaction implements Transaction
{
   private final Control control;

   /** control null: the null transaction. */
   CmTransaction(Control control)
   {
      this.control = control;
   }

   /** The coordinator of the transaction given to a CS operation (null: outside any transaction). */
   static Coordinator coordinator(Transaction transaction)
   {
      if (transaction == null)
      {
         return null;
      }
      if (!(transaction instanceof CmTransaction))
      {
         throw new CmException("Not a transaction of this CM service: " + transaction);
      }
      CmTransaction own = (CmTransaction) transaction;
      if (own.control == null)
      {
         return null;
      }
      try
      {
         return own.control.getCoordinator();
      }
      catch (InactiveTransactionException e)
      {
         throw failure(e);
      }
   }

   @Override
   public void commit()
   {
      if (control == null)
      {
         return;
      }
      try
      {
         control.getTerminator().commit();
      }
      catch (InactiveTransactionException e)
      {
         throw failure(e);
      }
      catch (TransactionRolledBackException e)
      {
         throw failure(e);
      }
   }

   @Override
   public void rollback()
   {
      if (control == null)
      {
         return;
      }
      try
      {
         control.getTerminator().rollback();
      }
      catch (InactiveTransactionException e)
      {
         throw failure(e);
      }
   }

   private static CmException failure(Exception cause)
   {
      CmException failure = new CmException(cause.getMessage());
      failure.initCause(cause);
      return failure;
   }

   @Override
   public String toString()
   {
      return control == null ? "null transaction" : "CS transaction on " + control;
   }
}
