/* Stand-in for the node platform (not the product): the base of the proxies of FRO processes. */
package se.elnolia.cello.common.fropxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import enea.ose.system.InSignal;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.transaction.Coordinator;

/**
 * A proxy of a FRO process. It keeps which MO is subscribed to the notifications of
 * each FRO id; the signals it observes arrive at signalReceived. The subscriptions are
 * changed at once, not with the transaction.
 */
public abstract class FroProxy
{
   /** FRO id to the MO that receives that FRO's notifications. */
   protected final Map<Integer, ManagedObject> subscriptions = new ConcurrentHashMap<Integer, ManagedObject>();

   public FroProxy()
   {
   }

   public void registerForNotifications(Coordinator coordinator, ManagedObject mo, int froId)
   {
      subscriptions.put(froId, mo);
   }

   public void deregisterForNotifications(Coordinator coordinator, int froId)
   {
      subscriptions.remove(froId);
   }

   /** The FRO service has gone; the subscriptions stay, they belong to the MOs. */
   public void serviceRemoved(String customData)
   {
   }

   /** A signal this proxy observes has arrived. */
   public abstract void signalReceived(InSignal signal);
}
