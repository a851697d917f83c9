/* Stand-in for the node platform (not the product): the factory of an MO class that has one MO. */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoFactory;

/** The factory of an MO class of which exactly one MO exists. */
public interface SingletonMoFactory extends MoFactory
{
   /** The one MO of the class. */
   ManagedObject getMo();
}
