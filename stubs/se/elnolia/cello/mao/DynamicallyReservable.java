/* Stand-in for the node platform (not the product): an MO whose reservations are not kept in its data. */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.ManagedObject;

/** An MO whose reservations are told to it again after recovery, by each reserving MO. */
public interface DynamicallyReservable
{
   void recoverReservation(ManagedObject reserver) throws InvalidReferenceException;
}
