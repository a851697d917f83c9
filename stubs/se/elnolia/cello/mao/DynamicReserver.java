/*
 * Stand-in for the node platform (not the product): an MO that holds reservations on
 * other MOs which those MOs do not keep in their data (see DynamicallyReservable).
 */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

/** An MO whose reservations must be made again on the MOs it reserves after they are recovered. */
public interface DynamicReserver
{
   /** Reserves again, after recovery, the MOs that this MO reserves. */
   void recoverReservations() throws MoAccessException;
}
