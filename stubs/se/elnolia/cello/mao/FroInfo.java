/* Stand-in for the node platform (not the product): marks an MO that has a FRO. */
package se.elnolia.cello.mao;

/** An MO with a FRO behind it (no member is used through this type). */
public interface FroInfo
{
}
