/* Stand-in for the node platform (not the product): a struct-valued MO attribute. */
package se.elnolia.cello.moframework;

/** The value of a struct attribute: member names and their values, in the same order. */
public interface Struct
{
   String[] getNames();

   Object[] getValues() throws MoNotFoundException, NotHandledAttributeTypeException;

   /** The value of the member of that name; NoSuchFieldException if there is none. */
   Object getValue(String name) throws NoSuchFieldException;

   /** The number of members. */
   int size();
}
