/* Stand-in for the node platform (not the product): the AAL5 VCC termination point MO of the ATM transport. */
package se.elnolia.cello.atm.terminations;

import se.elnolia.cello.mao.Reservable;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/** An AAL5 termination point on a VCC, which a signalling link reserves. */
public interface Aal5TpVccTpMo extends ManagedObject, Reservable
{
   /** The id of the AAL5 connection end point FRO. */
   int getAal5CepFroId(Coordinator coordinator) throws MoAccessException;

   /** The MO of the processor (a PlugInUnit) the termination executes on, or null. */
   ManagedObject getProcessorId(Coordinator coordinator) throws MoAccessException;

   int getFromUserMaxSduSize(Coordinator coordinator) throws MoAccessException;

   int getToUserMaxSduSize(Coordinator coordinator) throws MoAccessException;
}
