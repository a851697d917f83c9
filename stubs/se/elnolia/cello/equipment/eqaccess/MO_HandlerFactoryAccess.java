/* Stand-in for the node platform (not the product): hands out equipment's MO handlers. */
package se.elnolia.cello.equipment.eqaccess;

import se.elnolia.cello.managedelement.meaccess.ConfigurationVersionMO_HandlerAccess;

/** Gives the handlers of the ConfigurationVersion and PiuType MOs. */
public interface MO_HandlerFactoryAccess
{
   ConfigurationVersionMO_HandlerAccess getConfigurationVersionMO_HandlerAccess();

   PiuTypeMO_HandlerAccess getPiuTypeMO_HandlerAccess();
}
