/* Stand-in for the node platform (not the product): an increment of the Repertoire MO's upgrade access. */
package se.elnolia.cello.equipment.suaccess;

/** Extended by swmanagement's RepertoireMoSU_Access (no member is used). */
public interface RepertoireMoSU_Access2
{
}
