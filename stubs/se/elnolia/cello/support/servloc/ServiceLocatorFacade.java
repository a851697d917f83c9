/*
 * Stand-in for the node platform (not the product): the node's service locator, in
 * memory. It keeps one service per interface; a later offer replaces an earlier one.
 */
package se.elnolia.cello.support.servloc;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.Resource;

/** Gives access to the service repository of this JVM. */
public final class ServiceLocatorFacade
{
   private static final Logger LOG = Logger.getLogger(ServiceLocatorFacade.class.getName());

   private static final ServiceRepository REPOSITORY = new ServiceRepository()
   {
      private final Map<Class<?>, Object> services = new ConcurrentHashMap<Class<?>, Object>();

      @Override
      public void addService(final Object service, final Class<?> offeredAs, Coordinator coordinator)
      {
         atCommit(coordinator, "offer of " + offeredAs.getName(), () -> services.put(offeredAs, service));
      }

      @Override
      public Object getService(Class<?> offeredAs)
      {
         return services.get(offeredAs);
      }

      @Override
      public void removeService(final Object service, final Class<?> offeredAs, Coordinator coordinator)
      {
         atCommit(coordinator, "withdrawal of " + offeredAs.getName(), () -> services.remove(offeredAs, service));
      }
   };

   private ServiceLocatorFacade()
   {
   }

   public static ServiceRepository getRepository()
   {
      return REPOSITORY;
   }

   /** Runs the change at the commit of the transaction, or at once without one (or if it has ended). */
   private static void atCommit(Coordinator coordinator, final String what, final Runnable change)
   {
      if (coordinator == null)
      {
         change.run();
         return;
      }
      try
      {
         coordinator.registerResource(new Resource()
         {
            @Override
            public void commit()
            {
               change.run();
            }

            @Override
            public void rollback()
            {
               // the change is dropped
            }

            @Override
            public String toString()
            {
               return what;
            }
         });
      }
      catch (InactiveTransactionException e)
      {
         LOG.warning("The " + what + " is made in an ended transaction: " + e.getMessage());
      }
   }
}
