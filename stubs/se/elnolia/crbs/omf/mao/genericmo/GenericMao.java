/* Stand-in for the node platform (not the product): a generic (system-created) MO of the OMF MAO. */
package se.elnolia.crbs.omf.mao.genericmo;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/** A generic MO whose read-only attributes the system may set and which the system may delete. */
public interface GenericMao extends ManagedObject
{
   /** Deletes the MO as the system does (a ProcessingFailureException if it cannot). */
   void deleteInternal(Coordinator coordinator) throws MoAccessException;

   /** Sets attributes, read-only ones included. */
   void setReadOnlyAttributes(String[] names, Object[] values, Coordinator coordinator) throws MoAccessException;
}
