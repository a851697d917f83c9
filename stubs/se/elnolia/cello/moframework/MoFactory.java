/* Stand-in for the node platform (not the product): creates and recovers the MOs of one class. */
package se.elnolia.cello.moframework;

import se.elnolia.cello.transaction.Coordinator;

/** Creates the MOs of one MO class, and recovers them from their stored data. */
public interface MoFactory
{
   ManagedObject createMo(ManagedObject parent, AttrList attributes, String name, ManagedObject referenceMo,
         Coordinator coordinator) throws MoAccessException;

   ManagedObject recoverMo(MoData data) throws MoNameAlreadyTakenException;
}
