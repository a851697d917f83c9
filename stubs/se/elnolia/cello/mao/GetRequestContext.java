/* Stand-in for the node platform (not the product): a get request on an MO. */
package se.elnolia.cello.mao;

/** A get request on an MO, handed to the MO's hooks (no member is used through this type). */
public interface GetRequestContext
{
}
