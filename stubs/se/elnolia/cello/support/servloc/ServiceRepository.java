/* Stand-in for the node platform (not the product): the services that applications offer each other. */
package se.elnolia.cello.support.servloc;

import se.elnolia.cello.transaction.Coordinator;

/** Services by the interface they are offered under. */
public interface ServiceRepository
{
   /**
    * Offers the service under the interface; with a coordinator the offer holds from
    * the commit of that transaction (it is dropped at rollback), without one at once.
    */
   void addService(Object service, Class<?> offeredAs, Coordinator coordinator);

   /** The service offered under the interface, or null if there is none. */
   Object getService(Class<?> offeredAs);

   /** Withdraws the service from the interface, in the transaction (at once without one). */
   void removeService(Object service, Class<?> offeredAs, Coordinator coordinator);
}
