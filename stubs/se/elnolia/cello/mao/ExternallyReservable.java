/* Stand-in for the node platform (not the product): marks an MO that MOs outside its own area may reserve. */
package se.elnolia.cello.mao;

/** An MO that MOs of other applications may reserve, through reserve and release. */
public interface ExternallyReservable extends Reservable
{
}
