/* Stand-in for the node platform (not the product): a change of the MIB. */
package se.elnolia.cello.neal.cm;

/** One change of the MIB (no member is used by the NCLI). */
public interface MibChangeInfo
{
}
