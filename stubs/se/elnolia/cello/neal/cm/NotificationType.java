/* Stand-in for the node platform (not the product): the kinds of CM notification to subscribe to. */
package se.elnolia.cello.neal.cm;

/** The kinds of CM notification to subscribe to (no member is used by the NCLI). */
public interface NotificationType
{
}
