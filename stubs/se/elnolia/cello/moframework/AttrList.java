/* Stand-in for the node platform (not the product): the attributes given to an MO factory. */
package se.elnolia.cello.moframework;

/** The initial attributes of an MO to be created (no member is used by the NCLI). */
public interface AttrList
{
}
