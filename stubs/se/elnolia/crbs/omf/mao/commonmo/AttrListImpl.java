/*
 * Stand-in for the node platform (not the product): the attribute list the OMF MAO
 * builds from a request and hands to MO factories and MOs. It keeps names and values in
 * the order added; the lists it gives out are its own, so a change to them changes it.
 */
package se.elnolia.crbs.omf.mao.commonmo;

import java.util.ArrayList;
import java.util.List;

import se.elnolia.cello.moframework.AttrList;
import se.elnolia.crbs.omf.mao.wrappers.MoRepositoryWrapper;

/** Attribute names and values, by index. */
public class AttrListImpl implements AttrList
{
   private final List<Object> names = new ArrayList<Object>();
   private final List<Object> values = new ArrayList<Object>();

   /** An empty list for MOs of this repository. */
   public AttrListImpl(MoRepositoryWrapper repository)
   {
   }

   /** Adds the attribute at the end. */
   public void addAttribute(String name, Object value)
   {
      names.add(name);
      values.add(value);
   }

   /** The names, in order (the list itself). */
   public List getAttrNames()
   {
      return names;
   }

   /** The values, in order (the list itself). */
   public List getAttrValues()
   {
      return values;
   }

   @Override
   public int size()
   {
      return names.size();
   }

   @Override
   public String getName(int index)
   {
      return (String) names.get(index);
   }

   @Override
   public Object getValue(int index)
   {
      return values.get(index);
   }

   /** The index of the attribute, or -1. */
   @Override
   public int indexOf(String name)
   {
      return names.indexOf(name);
   }

   /** Whether any of the names is in the list. */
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
