/* Stand-in for the node platform (not the product): an MO factory that is given the framework context. */
package se.elnolia.cello.moframework;

/**
 * An MO factory that registers itself and is given the framework context when it is
 * registered with the MoFactoryMgr.
 */
public interface ContextAwareMoFactory extends MoFactory
{
   /** The MO class whose MOs it creates. */
   String getMoTypeName();

   /** Registers the factory with the MoFactoryMgr under its MO class. */
   void registerFactory();

   void setMaoContext(InitialMaoContext context);
}
