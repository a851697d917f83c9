/* Stand-in for the node platform (not the product): customer product information known to the product inventory. */
package se.elnolia.cello.productinventory;

/** Implemented by MOs that carry customer product information (no member is used). */
public interface CustomerProductInfoData
{
}
