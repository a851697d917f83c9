/*
 * Stand-in for the node platform (not the product): the attribute list the OMF MAO
 * builds from a request and hands to MO factories and MOs. It keeps names and values in
 * the order added; the lists it gives out are its own, so a change to them changes it.
 */
package se.elnolia.crbs.omf.mao.commonmo;

import java.util.List;

import se.elnolia.crbs.omf.mao.wrappers.MoRepositoryWrapper;

/** Attribute names and values, by index. */
public class AttrListImpl extends se.elnolia.cello.mao.AttrListImpl
{
   /** An empty list for MOs of this repository. */
   public AttrListImpl(MoRepositoryWrapper repository)
   {
      super(10);
   }

   /** Adds the attribute at the end. */
   public void addAttribute(String name, Object value)
   {
      addElement(name, value);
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
}
