/* Stand-in for the node platform (not the product): an attribute holding a sequence of attributes. */
package se.elnolia.cello.moframework;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import se.elnolia.cello.transaction.Coordinator;

/**
 * An attribute whose value is an ordered sequence of element attributes. The boolean
 * constructor argument's meaning cannot be told from the callers; this stand-in does not
 * use it. It is a plain holder: a change shows at once; in MoData a change made by a
 * writing transaction is undone if that transaction rolls back (see RestorableAttribute).
 */
public class SequenceAttribute implements RestorableAttribute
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

   /** The elements in order. The coordinator is not needed by this stand-in. */
   public Attribute[] getValue(Coordinator coordinator)
   {
      synchronized (elements)
      {
         return elements.toArray(new Attribute[elements.size()]);
      }
   }

   public int size()
   {
      return elements.size();
   }

   public boolean isEmpty()
   {
      return elements.isEmpty();
   }

   @Override
   public Object saveState()
   {
      return getValue(null);
   }

   @Override
   public void restoreState(Object state)
   {
      setValue((Attribute[]) state);
   }

   @Override
   public String toString()
   {
      return name + "=" + elements;
   }
}
