/* Stand-in for the node platform (not the product): the performance management service. */
package se.elnolia.cello.neal.pm;

/** The node's performance management service (no member is used by the NCLI). */
public interface PmService
{
}
