/* Stand-in for the node platform (not the product): the UniSaalTp MOs by the FRO id of their AAL5 connection. */
package se.elnolia.cello.managedelement;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/** Finds the UniSaalTp MO on an AAL5 connection; implemented by the UniSaal application. */
public interface UniSaalTpRepository
{
   /** Adds the MO at once (as at recovery). */
   void addInstance(int aal5FroId, ManagedObject mo);

   void addInstance(int aal5FroId, ManagedObject mo, Coordinator coordinator) throws MoAccessException;

   void removeInstance(int aal5FroId, Coordinator coordinator) throws MoAccessException;
}
