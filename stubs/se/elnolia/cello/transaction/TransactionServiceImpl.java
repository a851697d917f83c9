/* Stand-in for the node platform (not the product): the node's transaction service, in memory. */
package se.elnolia.cello.transaction;

import java.util.Timer;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The transaction service of this JVM: hands out the factory of local transactions,
 * whose timeouts one daemon timer watches.
 */
public class TransactionServiceImpl
{
   private static final TransactionServiceImpl INSTANCE = new TransactionServiceImpl();

   private final AtomicInteger lastId = new AtomicInteger();
   private final Timer timeouts = new Timer("TransactionTimeouts", true);

   private final TransactionFactory factory = new TransactionFactory()
   {
      @Override
      public Control create(int timeoutSeconds)
      {
         return new LocalTransaction(lastId.incrementAndGet(), timeoutSeconds, timeouts);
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
}
