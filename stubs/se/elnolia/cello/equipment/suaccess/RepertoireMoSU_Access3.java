/* Stand-in for the node platform (not the product): an increment of the Repertoire MO's upgrade access. */
package se.elnolia.cello.equipment.suaccess;

import java.util.Collection;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/** What equipment reads of a Repertoire MO and how it activates one. */
public interface RepertoireMoSU_Access3
{
   String getRepertoireId(Coordinator coordinator) throws MoAccessException;

   Collection getPiuTypeListInfos(Coordinator coordinator) throws MoAccessException;

   void activateRepertoireMo(String repertoireName, Coordinator coordinator) throws MoAccessException;
}
