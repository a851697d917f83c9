/* Stand-in for the node platform (not the product): an iteration over MOs. */
package se.elnolia.cello.moframework;

/** Iterates over managed objects. */
public interface MoIterator
{
   boolean hasMoreElements();

   /** The next MO; throws java.util.NoSuchElementException when there is none. */
   ManagedObject nextMo();

   /** Starts the iteration again from the first MO. */
   void reset();

   /** The number of MOs iterated over. */
   int size();
}
