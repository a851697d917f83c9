/* Stand-in for the node platform (not the product): a Program MO's access for software upgrade. */
package se.elnolia.cello.equipment.suaccess;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/** What swmanagement reads of a Program MO below a plug-in unit. */
public interface ProgramMoSU_Access extends ManagedObject
{
   /** The LoadModule MO the program runs. */
   ManagedObject getLoadModule(Coordinator coordinator) throws MoAccessException;

   /** The loader type of the program (6: a device program). */
   int getLoaderType(Coordinator coordinator) throws MoAccessException;

   /** The start state of the program (1: started). */
   int getStartState(Coordinator coordinator) throws MoAccessException;

   /** The id of the program in its FRO. */
   long getProgramFroId(Coordinator coordinator) throws MoAccessException;
}
