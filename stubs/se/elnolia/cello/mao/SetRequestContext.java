/* Stand-in for the node platform (not the product): a create or set request on an MO. */
package se.elnolia.cello.mao;

/** A create or set request on an MO, handed to the MO's hooks (no member is used through this type). */
public interface SetRequestContext
{
}
