/* Stand-in for the node platform (not the product): the node's transaction service, in memory. */
package se.elnolia.cello.transaction;

import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The transaction service of this JVM: hands out the factory of local transactions,
 * whose timeouts one daemon timer watches, and finds a running transaction by its id.
 * It also hands out the handler of the node's (in-memory) database.
 */
public class TransactionServiceImpl
{
   private static final TransactionServiceImpl INSTANCE = new TransactionServiceImpl();

   private final AtomicInteger lastId = new AtomicInteger();
   private final Timer timeouts = new Timer("TransactionTimeouts", true);
   /** The transactions not ended yet, by id. */
   private final Map<Integer, LocalTransaction> running = new ConcurrentHashMap<Integer, LocalTransaction>();

   private final TransactionFactory factory = new TransactionFactory()
   {
      @Override
      public Control create(int timeoutSeconds)
      {
         final LocalTransaction transaction = new LocalTransaction(lastId.incrementAndGet(), timeoutSeconds, timeouts);
         running.put(transaction.getTransactionID(), transaction);
         try
         {
            transaction.registerResource(new Resource()
            {
               @Override
               public void commit()
               {
                  running.remove(transaction.getTransactionID());
               }

               @Override
               public void rollback()
               {
                  running.remove(transaction.getTransactionID());
               }
            });
         }
         catch (InactiveTransactionException e)
         {
            running.remove(transaction.getTransactionID());
         }
         return transaction;
      }

      @Override
      public Control get(int transactionId)
      {
         LocalTransaction transaction = running.get(transactionId);
         if (transaction == null)
         {
            return null;
         }
         Status status = transaction.getStatus();
         return status == Status.ACTIVE || status == Status.MARKED_ROLLBACK ? transaction : null;
      }
   };

   private TransactionServiceImpl()
   {
   }

   public static TransactionServiceImpl instance()
   {
      return INSTANCE;
   }

   public TransactionFactory getTransactionFactory()
   {
      return factory;
   }

   public DatabaseHandler getDatabaseHandler()
   {
      return LocalDatabase.instance().getHandler();
   }
}
