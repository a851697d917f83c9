/*
 * Stand-in for the node platform (not the product): keeps the subscribers of CS
 * notifications. The product never names this type (it is the result of
 * CSNotificationSubscriberMgrFactory.createCSNotificationSubscriberMgr()); the name is
 * this stand-in's.
 */
package se.elnolia.cello.moframework.csnotifications;

/** Keeps the subscribers to be told of an ORB restart. */
public interface CSNotificationSubscriberMgr
{
   void register(OrbRestartSubscriber subscriber);
}
