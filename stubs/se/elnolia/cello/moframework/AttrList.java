/* Stand-in for the node platform (not the product): the attributes given to an MO factory. */
package se.elnolia.cello.moframework;

/**
 * The initial attributes of an MO to be created, by index (no member is used by the
 * NCLI). A factory takes out each attribute it has handled, so that what is left shows
 * the attributes it does not know.
 */
public interface AttrList
{
   int size();

   String getName(int index);

   Object getValue(int index);

   /** The index of the attribute of that name, or -1. */
   int indexOf(String name);

   /** Whether any of the names is in the list. */
   boolean contains(String[] names);

   void removeElementAt(int index);
}
