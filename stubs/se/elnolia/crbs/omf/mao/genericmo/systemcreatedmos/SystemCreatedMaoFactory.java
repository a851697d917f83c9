/* Stand-in for the node platform (not the product): a factory of MOs that the system creates. */
package se.elnolia.crbs.omf.mao.genericmo.systemcreatedmos;

import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoFactory;
import se.elnolia.cello.transaction.Coordinator;

/** A factory whose MOs are created by the system rather than by an operator. */
public interface SystemCreatedMaoFactory extends MoFactory
{
   /** Creates the MO id under parent as the system does; referenceMo may be null. */
   ManagedObject createSystemMo(ManagedObject parent, AttrList attributes, String id, ManagedObject referenceMo,
         Coordinator coordinator) throws MoAccessException;
}
