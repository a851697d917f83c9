/* Stand-in for the node platform (not the product): marks an MO class that has a userLabel. */
package se.elnolia.cello.mao;

/** An MO class with the attribute userLabel (no member is used through this type). */
public interface UserLabel
{
}
