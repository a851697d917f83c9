/* Stand-in for the node platform (not the product): a software product known to the product inventory. */
package se.elnolia.cello.productinventory;

/** Implemented by MOs that are software products of the node (no member is used). */
public interface SoftwareProductData
{
}
