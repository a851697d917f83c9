/* Stand-in for the node platform (not the product): an application that the MO framework starts. */
package se.elnolia.cello.moframework;

/**
 * An application run by the MO framework: init() registers its MO factories, after
 * which the framework recovers the stored MOs, then start() starts it.
 */
public interface Mopplet
{
   void init();

   void start();
}
