/* Stand-in for the node platform (not the product): what equipment reads of a PiuType MO. */
package se.elnolia.cello.equipment.intma;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/** A PiuType MO (implemented by swmanagement's PiuType). */
public interface PiuTypeAccess extends ManagedObject
{
   String getProductNumber(Coordinator coordinator) throws MoAccessException;

   String getProductRevision(Coordinator coordinator) throws MoAccessException;

   /** The install state of the PiuType's load module files (2: installed). */
   int getLmFilesInstallState(Coordinator coordinator) throws MoAccessException;
}
