/* Stand-in for the node platform (not the product): an attribute holding named member attributes. */
package se.elnolia.cello.moframework;

import java.util.ArrayList;
import java.util.List;

import se.elnolia.cello.transaction.Coordinator;

/**
 * An attribute whose value is a struct: member attributes, each found by its name, in
 * the order added. It is a plain holder: a change shows at once; in MoData a change made
 * by a writing transaction is undone if that transaction rolls back (see
 * RestorableAttribute). The boolean constructor argument's meaning cannot be told from
 * the callers; this stand-in does not use it.
 */
public class StructAttribute implements RestorableAttribute
{
   private final String name;
   private final List<Attribute> elements = new ArrayList<Attribute>();

   public StructAttribute(String name, boolean flag)
   {
      this.name = name;
   }

   @Override
   public String getName()
   {
      return name;
   }

   /** Adds a member; one of the same name is replaced. */
   public synchronized void addElement(Attribute element)
   {
      Attribute old = getElement(element.getName(), null);
      if (old != null)
      {
         elements.remove(old);
      }
      elements.add(element);
   }

   /** The member of that name, or null. The coordinator is not needed by this stand-in. */
   public synchronized Attribute getElement(String elementName, Coordinator coordinator)
   {
      for (Attribute element : elements)
      {
         if (element.getName().equals(elementName))
         {
            return element;
         }
      }
      return null;
   }

   /** The members in the order added. The coordinator is not needed by this stand-in. */
   public synchronized Attribute[] getElements(Coordinator coordinator)
   {
      return elements.toArray(new Attribute[elements.size()]);
   }

   public synchronized void removeElement(Attribute element)
   {
      elements.remove(element);
   }

   public synchronized boolean isEmpty()
   {
      return elements.isEmpty();
   }

   @Override
   public synchronized Object saveState()
   {
      return new ArrayList<Attribute>(elements);
   }

   @Override
   @SuppressWarnings("unchecked")
   public synchronized void restoreState(Object state)
   {
      elements.clear();
      elements.addAll((List<Attribute>) state);
   }

   @Override
   public synchronized String toString()
   {
      return name + "=" + elements;
   }
}
