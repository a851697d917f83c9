/* Stand-in for the node platform (not the product): an attribute held in MO data. */
package se.elnolia.cello.moframework;

/** A named attribute value kept in an MO's data. */
public interface Attribute
{
   String getName();
}
