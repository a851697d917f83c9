/* Stand-in for the node platform (not the product): an MO that takes data along with its deletion. */
package se.elnolia.crbs.omf.mao.genericmo;

import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/** An MO whose deletion is given transparent data (see commonmo.Definitions). */
public interface DeleteableManagedObject extends ManagedObject
{
   void delete(AttrList transparentData, Coordinator coordinator) throws MoAccessException;
}
