/* Stand-in for the node platform (not the product): the ManagedElementData MO as software upgrade uses it. */
package se.elnolia.cello.managedelement.suaccess;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/** The ManagedElementData MO's attributes that plug-and-play reads. */
public interface ManagedElementDataMoSU_Access
{
   /** The attribute autoConfigurationAllowed. */
   boolean getAutoConfigurationAllowedForSU(Coordinator coordinator) throws MoAccessException;
}
