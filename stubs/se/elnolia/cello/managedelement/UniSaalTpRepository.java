/* Stand-in for the node platform (not the product): the UniSaalTp MOs by FRO id, a service that other applications look up. */
package se.elnolia.cello.managedelement;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Finds the UniSaalTp MO of a FRO id; implemented by the UniSaal application, which
 * offers it through the service locator (its MOs are added under their USAAL CEP FRO id).
 */
public interface UniSaalTpRepository
{
   /** Adds the MO at once (as at recovery). */
   void addInstance(int froId, ManagedObject mo);

   void addInstance(int froId, ManagedObject mo, Coordinator coordinator) throws MoAccessException;

   void removeInstance(int froId, Coordinator coordinator) throws MoAccessException;

   /** The MO of the FRO id as the transaction of the coordinator sees it (null: committed), or null. */
   ManagedObject lookupInstance(int froId, Coordinator coordinator) throws MoAccessException;
}
