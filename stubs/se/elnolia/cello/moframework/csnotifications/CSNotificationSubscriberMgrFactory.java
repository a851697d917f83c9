/*
 * Stand-in for the node platform (not the product): creates managers of CS
 * notification subscribers. There is no ORB in this stand-in, so a registered
 * subscriber is kept but never told of a restart.
 */
package se.elnolia.cello.moframework.csnotifications;

import java.util.ArrayList;
import java.util.List;

/** Creates managers of CS notification subscribers. */
public final class CSNotificationSubscriberMgrFactory
{
   private CSNotificationSubscriberMgrFactory()
   {
   }

   public static CSNotificationSubscriberMgr createCSNotificationSubscriberMgr()
   {
      return new SubscriberList();
   }

   private static class SubscriberList implements CSNotificationSubscriberMgr
   {
      private final List<OrbRestartSubscriber> subscribers = new ArrayList<OrbRestartSubscriber>();

      @Override
      public synchronized void register(OrbRestartSubscriber subscriber)
      {
         subscribers.add(subscriber);
      }
   }
}
