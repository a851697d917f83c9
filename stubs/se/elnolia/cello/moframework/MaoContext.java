/*
 * Stand-in for the node platform (not the product): the framework context of an MO.
 * The product never names this type (it is the result of
 * ManagedObjectBase.getMaoContext()); the name is this stand-in's.
 */
package se.elnolia.cello.moframework;

/** What the MO framework offers an MO. */
public interface MaoContext
{
   NotificationSender getAVCNotificationSender();
}
