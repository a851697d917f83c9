/* Stand-in for the node platform (not the product): an attribute holding a sequence of attributes. */
package se.elnolia.cello.moframework;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

/**
 * An attribute whose value is an ordered sequence of element attributes. The boolean
 * constructor argument's meaning cannot be told from the callers; this stand-in does not
 * use it.
 */
public class SequenceAttribute implements Attribute
{
   private final String name;
   private final Vector<Attribute> elements = new Vector<Attribute>();

   public SequenceAttribute(String name, boolean flag)
   {
      this.name = name;
   }

   @Override
   public String getName()
   {
      return name;
   }

   /** Enumerates the elements in order. */
   @SuppressWarnings("rawtypes")
   public Enumeration elements()
   {
      return elements.elements();
   }

   public void addElement(Attribute element)
   {
      elements.addElement(element);
   }

   /** Removes the first occurrence of the element; returns whether there was one. */
   public boolean removeElement(Object element)
   {
      return elements.removeElement(element);
   }

   /** Replaces all elements with the given ones. */
   public void setValue(Attribute[] values)
   {
      synchronized (elements)
      {
         elements.clear();
         elements.addAll(Arrays.asList(values));
      }
   }

   @Override
   public String toString()
   {
      return name + "=" + elements;
   }
}
