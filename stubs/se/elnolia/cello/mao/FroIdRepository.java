/* Stand-in for the node platform (not the product): finds the MO of a FRO id. */
package se.elnolia.cello.mao;

/** A repository of MOs by the id of their FRO (no member is used through this type). */
public interface FroIdRepository
{
}
