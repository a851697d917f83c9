/* Stand-in for the node platform (not the product): the OSE name server of this node. */
package se.elnolia.cello.support.sigutil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import enea.ose.system.OseProcess;

/**
 * Maps service names to the processes that serve them and tells the observers of a
 * name when its service is registered or removed. Peer processes register here.
 */
public final class OseNameServer
{
   private static final Map<String, OseProcess> SERVICES = new HashMap<String, OseProcess>();
   private static final Map<String, List<SubscriptionObserver>> OBSERVERS = new HashMap<String, List<SubscriptionObserver>>();

   private OseNameServer()
   {
   }

   /** The live process serving this name, or null. */
   public static synchronized OseProcess lookup(String serviceName)
   {
      OseProcess process = SERVICES.get(serviceName);
      return process != null && process.isAlive() ? process : null;
   }

   /** Observes the name; serviceAdded is called at once when the service is registered already. */
   public static void addSubscriptionObserver(String serviceName, SubscriptionObserver observer)
   {
      synchronized (OseNameServer.class)
      {
         OBSERVERS.computeIfAbsent(serviceName, k -> new ArrayList<SubscriptionObserver>()).add(observer);
      }
      if (lookup(serviceName) != null)
      {
         observer.serviceAdded(serviceName);
      }
   }

   /** Registers the process as the server of the name and tells the name's observers. */
   public static void register(String serviceName, OseProcess process)
   {
      synchronized (OseNameServer.class)
      {
         SERVICES.put(serviceName, process);
      }
      for (SubscriptionObserver observer : observers(serviceName))
      {
         observer.serviceAdded(serviceName);
      }
   }

   /** Removes the name's server (if any) and tells the name's observers. */
   public static void unregister(String serviceName)
   {
      synchronized (OseNameServer.class)
      {
         if (SERVICES.remove(serviceName) == null)
         {
            return;
         }
      }
      for (SubscriptionObserver observer : observers(serviceName))
      {
         observer.serviceRemoved(serviceName);
      }
   }

   private static synchronized List<SubscriptionObserver> observers(String serviceName)
   {
      List<SubscriptionObserver> list = OBSERVERS.get(serviceName);
      return list == null ? new ArrayList<SubscriptionObserver>() : new ArrayList<SubscriptionObserver>(list);
   }
}
