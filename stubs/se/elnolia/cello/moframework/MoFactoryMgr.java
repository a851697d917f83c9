/*
 * Stand-in for the node platform (not the product): the MO factories by MO class, in
 * memory. A factory that wants the framework context (ContextAwareMoFactory) is given it
 * when it is registered.
 */
package se.elnolia.cello.moframework;

import java.util.HashMap;
import java.util.Map;

import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.TransactionFactory;
import se.elnolia.cello.transaction.TransactionServiceImpl;

/** Knows the factory of each MO class. */
public class MoFactoryMgr
{
   private static final MoFactoryMgr INSTANCE = new MoFactoryMgr();

   private final Map<String, MoFactory> factories = new HashMap<String, MoFactory>();

   /** What the framework offers the factories and MOs of a context-aware MO class. */
   private final InitialMaoContext context = new InitialMaoContext()
   {
      @Override
      public MoData createMoData(String ldn, String type, boolean flag, Coordinator coordinator)
            throws MoAccessException
      {
         return new MoData(ldn, type, flag, coordinator);
      }

      @Override
      public TransactionFactory getTransactionFactory()
      {
         return TransactionServiceImpl.instance().getTransactionFactory();
      }
   };

   private MoFactoryMgr()
   {
   }

   public static MoFactoryMgr instance()
   {
      return INSTANCE;
   }

   /** Registers the factory of an MO class; a later registration replaces an earlier one. */
   public synchronized void register(MoFactory factory, String type)
   {
      factories.put(type, factory);
      if (factory instanceof ContextAwareMoFactory)
      {
         ((ContextAwareMoFactory) factory).setMaoContext(context);
      }
   }

   /** The factory registered for the MO class, or null. */
   public synchronized MoFactory lookup(String type)
   {
      return factories.get(type);
   }
}
