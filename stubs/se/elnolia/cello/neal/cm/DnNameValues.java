/* Stand-in for the node platform (not the product): the attributes read from one MO. */
package se.elnolia.cello.neal.cm;

/** The attributes read from one MO (no member is used by the NCLI). */
public interface DnNameValues
{
}
