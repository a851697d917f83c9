/* Stand-in for the node platform (not the product): the node's PI service. */
package se.elnolia.cello.neal.pi;

/** The node's PI service (no member is used by the NCLI). */
public interface PiService
{
}
