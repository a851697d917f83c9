/* Stand-in for the node platform (not the product): finds an MO's LDN from its FRO. */
package se.elnolia.crbs.omf.mao.commonif;

/** A service that maps the FRO type and id of an MO to its LDN. */
public interface LdnFinder
{
   /** The LDN of the MO with this FRO, or null. */
   String getManagedObjectLdn(long froType, long froId);
}
