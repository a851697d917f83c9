/*
 * Collects an association class's attributes in the order addAttribute appends them, and exposes
 * them only as an iterator.
 */
package se.elnolia.cello.mimparser.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import se.elnolia.cello.mimparser.MomAssociationClass;
import se.elnolia.cello.mimparser.MomAttribute;

public class MomAssociationClassImpl implements MomAssociationClass {

   public List attributes = new ArrayList(0);

   /**
    * @return iterator
    */
   public Iterator getAttributes() {
      // The iterator reads the live list, so adding during iteration makes it fail.
      return attributes.iterator();
   }

   /**
    * @param attribute
    *          The attribute to add.
    */
   public void addAttribute(MomAttribute attribute) {
      attributes.add(attribute);
   }
}
