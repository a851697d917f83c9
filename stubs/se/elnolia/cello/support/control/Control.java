/* Stand-in for the node platform (not the product): facts about the node's control system. */
package se.elnolia.cello.support.control;

import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.TransactionRolledBackException;

/** Facts about the control system the node software runs on. */
public final class Control
{
   private Control()
   {
   }

   /**
    * The operating system: 1 for a general-purpose OS (the SQL dialect with varchar,
    * OtherLoaderNameDB_Handler), anything else for OSE. This stand-in runs in a JVM on a
    * general-purpose OS, never on OSE.
    */
   public static int getOs() throws InactiveTransactionException, TransactionRolledBackException
   {
      return 1;
   }
}
