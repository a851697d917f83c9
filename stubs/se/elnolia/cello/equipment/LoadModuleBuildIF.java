/* Stand-in for the node platform (not the product): what equipment needs of a LoadModule MO. */
package se.elnolia.cello.equipment;

/** Implemented by the LoadModule MO (no member is used). */
public interface LoadModuleBuildIF
{
}
