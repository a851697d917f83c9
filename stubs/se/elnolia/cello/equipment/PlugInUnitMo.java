/* Stand-in for the node platform (not the product): the PlugInUnit MO. */
package se.elnolia.cello.equipment;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/** A PlugInUnit MO: the board configured in a slot. */
public interface PlugInUnitMo extends ManagedObject
{
   /** The PiuType MO of the board, or null. */
   ManagedObject getPiuType(Coordinator coordinator) throws MoAccessException;

   /** The role of the board (1: the role whose programs a ReliableProgramUniter uses). */
   int getRole(Coordinator coordinator) throws MoAccessException;

   /** The processor resource id of the board. */
   int getResourceId(Coordinator coordinator) throws MoAccessException;
}
