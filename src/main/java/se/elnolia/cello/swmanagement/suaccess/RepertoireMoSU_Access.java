/*
 * Repertoire managed-object type that merges the swmanagement accessors in RepertoireMoSU_Access1,
 * the equipment package's RepertoireMoSU_Access2 and RepertoireMoSU_Access3, and the shared
 * SU_Access contract.
 */
package se.elnolia.cello.swmanagement.suaccess;

import se.elnolia.cello.equipment.suaccess.RepertoireMoSU_Access2;
import se.elnolia.cello.equipment.suaccess.RepertoireMoSU_Access3;
import se.elnolia.cello.managedelement.suaccess.SU_Access;
import se.elnolia.cello.moframework.ManagedObject;

public interface RepertoireMoSU_Access extends ManagedObject, SU_Access, RepertoireMoSU_Access1,
		RepertoireMoSU_Access2, RepertoireMoSU_Access3 {

}
