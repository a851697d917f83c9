/* Stand-in for the node platform (not the product): questions on the node's database. */
package se.elnolia.cello.persistence;

import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.LocalDatabase;
import se.elnolia.cello.transaction.TransactionRolledBackException;

/** Asks the node's (in-memory) database about its tables. */
public final class DbStringWrapper
{
   private DbStringWrapper()
   {
   }

   /** Whether the table exists (as committed). */
   public static boolean tableExists(String tableName) throws InactiveTransactionException,
         TransactionRolledBackException
   {
      return LocalDatabase.instance().tableExists(tableName);
   }
}
