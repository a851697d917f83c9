/*
 * Merges ManagedObject, the Repertoire model and RepertoireMaoi into one type.
 */
package se.elnolia.cello.swmanagement;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.swmanagement.mom.Repertoire;

public interface RepertoireMo extends ManagedObject, Repertoire, RepertoireMaoi {

}
