/*
 * Adds a transactional getter for an integer id to the externally reservable contract.
 */
package se.elnolia.cello.usaal;

import se.elnolia.cello.mao.ExternallyReservable;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public interface UniSaalTpMaoi extends ExternallyReservable {

    int getUsaalCepFroId(Coordinator coordinator) throws MoAccessException;
}
