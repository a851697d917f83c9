/* Stand-in for the node platform (not the product): gives the OMF MAO's transaction services. */
package se.elnolia.crbs.omf.mao.commonmo.transactions;

import se.elnolia.cello.transaction.TransactionFactory;
import se.elnolia.cello.transaction.TransactionServiceImpl;

/** The transaction services of this node: its transactions are those of the node's transaction service. */
public final class TransactionServicesFactoryFactory
{
   private static final TransactionServicesFactory SERVICES = new TransactionServicesFactory()
   {
      @Override
      public TransactionFactory getCppTransactionFactory()
      {
         return TransactionServiceImpl.instance().getTransactionFactory();
      }
   };

   private TransactionServicesFactoryFactory()
   {
   }

   public static TransactionServicesFactory getTransactionServicesFactory()
   {
      return SERVICES;
   }
}
