/* Stand-in for the node platform (not the product): an application that the MO framework starts and finishes. */
package se.elnolia.cello.moframework;

/** A Mopplet that is also told when it is finished. */
public interface MoppletExtended extends Mopplet
{
   void finish();
}
