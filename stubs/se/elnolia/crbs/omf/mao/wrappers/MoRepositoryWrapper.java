/* Stand-in for the node platform (not the product): the OMF MAO's view of the MO repository. */
package se.elnolia.crbs.omf.mao.wrappers;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoIterator;

/** Finds MOs by LDN or by MO class. */
public interface MoRepositoryWrapper
{
   /** The MO with this LDN, or null. */
   ManagedObject lookup(String ldn);

   /** The MOs of this class (none: an empty iteration, never null). */
   MoIterator lookupType(String type);
}
