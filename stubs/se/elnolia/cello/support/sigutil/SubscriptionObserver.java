/* Stand-in for the node platform (not the product): told when a named service comes and goes. */
package se.elnolia.cello.support.sigutil;

/** Observes a service name in the OSE name server. */
public interface SubscriptionObserver
{
   /** The service is registered (called at once if it already is); customData is its name. */
   void serviceAdded(String customData);

   /** The service is no longer registered; customData is its name. */
   void serviceRemoved(String customData);
}
