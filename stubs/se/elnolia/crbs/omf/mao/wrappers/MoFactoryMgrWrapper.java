/* Stand-in for the node platform (not the product): the OMF MAO's view of the MO factories. */
package se.elnolia.crbs.omf.mao.wrappers;

import se.elnolia.cello.moframework.MoFactory;

/** Finds the factory of an MO class. */
public interface MoFactoryMgrWrapper
{
   /** The factory registered for the MO class, or null. */
   MoFactory lookup(String type);
}
