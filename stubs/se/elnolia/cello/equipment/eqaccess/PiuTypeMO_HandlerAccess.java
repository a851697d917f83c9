/*
 * Stand-in for the node platform (not the product): equipment's checks on PiuTypes.
 * The product never names this type (it is the result of
 * MO_HandlerFactoryAccess.getPiuTypeMO_HandlerAccess()); the name is this stand-in's.
 */
package se.elnolia.cello.equipment.eqaccess;

import se.elnolia.cello.moframework.MoAccessException;

/** Checks PiuType product data against what the equipment allows. */
public interface PiuTypeMO_HandlerAccess
{
   /** Throws a MoAccessException if equipment does not allow this product number and revision. */
   void verifyThatProductNumberAndRevisionIsAllowed(String productNumber, String productRevision)
         throws MoAccessException;
}
