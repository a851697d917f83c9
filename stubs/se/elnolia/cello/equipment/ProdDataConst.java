/* Stand-in for the node platform (not the product): product data constants of equipment. */
package se.elnolia.cello.equipment;

/** Extended by the LoadModule and PiuType MO interfaces (no member is used). */
public interface ProdDataConst
{
}
