/* Stand-in for the node platform (not the product): a subscription to CM notifications. */
package se.elnolia.cello.neal.cm;

/** A subscription to CM notifications (no member is used by the NCLI). */
public interface CmSubscription
{
}
