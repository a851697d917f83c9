/* Stand-in for the node platform (not the product): subscribes a ServiceSubscriber to a service name. */
package se.elnolia.cello.session;

import se.elnolia.cello.support.sigutil.OseNameServer;
import se.elnolia.cello.support.sigutil.SubscriptionObserver;

/** Observes the service name in the name server on behalf of the subscriber. */
public class NameServerWrapper implements SubscriptionObserver
{
   private final ServiceSubscriber subscriber;

   public NameServerWrapper(String serviceName, ServiceSubscriber subscriber)
   {
      this.subscriber = subscriber;
      OseNameServer.addSubscriptionObserver(serviceName, this);
   }

   @Override
   public void serviceAdded(String customData)
   {
      subscriber.serviceAdded();
   }

   @Override
   public void serviceRemoved(String customData)
   {
      subscriber.serviceRemoved();
   }
}
