/* Stand-in for the node platform (not the product): chooses MOs in a repository search. */
package se.elnolia.cello.moframework;

/** Tells which MOs a search of the MoRepository keeps. */
public interface MoFilter
{
   boolean accept(ManagedObject mo);
}
