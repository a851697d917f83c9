/*
 * Declares no members, so an NcliMo exposes exactly Ncli's methods.
 */
package se.elnolia.cello.ncli.mao;

import se.elnolia.cello.ncli.mom.Ncli;

public interface NcliMo extends Ncli {
}
