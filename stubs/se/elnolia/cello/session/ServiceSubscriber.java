/* Stand-in for the node platform (not the product): a user of a named OSE service. */
package se.elnolia.cello.session;

/** Told when the service it subscribed to (see NameServerWrapper) comes and goes. */
public interface ServiceSubscriber
{
   void serviceAdded();

   void serviceRemoved();
}
