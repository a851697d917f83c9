/* Stand-in for the node platform (not the product): receives CM notifications. */
package se.elnolia.cello.neal.cm;

/** Receives CM notifications (no member is used by the NCLI). */
public interface CmNotificationConsumer
{
}
