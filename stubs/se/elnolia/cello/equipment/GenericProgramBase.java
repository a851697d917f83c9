/* Stand-in for the node platform (not the product): a program MO under a plug-in unit. */
package se.elnolia.cello.equipment;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/** A program MO of a plug-in unit. */
public interface GenericProgramBase extends ManagedObject
{
   /** The start state of the program (0: disabled). */
   int getStartState(Coordinator coordinator) throws MoAccessException;
}
