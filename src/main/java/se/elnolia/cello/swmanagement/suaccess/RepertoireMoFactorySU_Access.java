/*
 * Joins the repertoire factory operation with the common SU_Access contract.
 */
package se.elnolia.cello.swmanagement.suaccess;

import se.elnolia.cello.managedelement.suaccess.SU_Access;

public interface RepertoireMoFactorySU_Access extends RepertoireMoFactorySU_Access1, SU_Access {

}
