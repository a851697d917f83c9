/* Stand-in for the node platform (not the product): an interface that software upgrade (SU) may use. */
package se.elnolia.cello.managedelement.suaccess;

/** An interface offered to software upgrade, in the versions given. */
public interface SU_Access
{
   /** The versions of the interface that the implementation supports. */
   String[] getSupportedVersions();
}
