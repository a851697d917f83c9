/* Stand-in for the node platform (not the product): an attribute list built by the caller. */
package se.elnolia.cello.mao;

import java.util.ArrayList;
import java.util.List;

import se.elnolia.cello.moframework.AttrList;

/** Attribute names and values, by index, in the order added. */
public class AttrListImpl implements AttrList
{
   /** The names and values; subclasses may give them out. */
   protected final List<String> names;
   protected final List<Object> values;

   /** An empty list with room for that many attributes. */
   public AttrListImpl(int capacity)
   {
      names = new ArrayList<String>(capacity);
      values = new ArrayList<Object>(capacity);
   }

   /** Adds the attribute at the end. */
   public void addElement(String name, Object value)
   {
      names.add(name);
      values.add(value);
   }

   @Override
   public int size()
   {
      return names.size();
   }

   @Override
   public String getName(int index)
   {
      return names.get(index);
   }

   @Override
   public Object getValue(int index)
   {
      return values.get(index);
   }

   @Override
   public int indexOf(String name)
   {
      return names.indexOf(name);
   }

   @Override
   public boolean contains(String[] anyOf)
   {
      for (String name : anyOf)
      {
         if (names.contains(name))
         {
            return true;
         }
      }
      return false;
   }

   @Override
   public void removeElementAt(int index)
   {
      names.remove(index);
      values.remove(index);
   }

   @Override
   public String toString()
   {
      StringBuilder text = new StringBuilder("[");
      for (int i = 0; i < names.size(); i++)
      {
         text.append(i == 0 ? "" : ", ").append(names.get(i)).append('=').append(values.get(i));
      }
      return text.append(']').toString();
   }
}
