/*
 * Model element for a parent relation that holds the MomHasClass reference naming the parent
 * class. That reference is set after construction and stays null until setHasClass is called.
 */
package se.elnolia.cello.mimparser.model;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.MomHasClass;
import se.elnolia.cello.mimparser.MomParent;

public class MomParentImpl extends MomBase implements MomParent
{
   MomHasClass hasClass;

   public MomParentImpl(String name, Attributes attributes, MimModelImpl modelImpl, int lineNo)
   {
      super(name, attributes, modelImpl, lineNo);
   }
   
   public MomHasClass getHasClass()
   {
      return hasClass;
   }
   
   public void setHasClass(MomHasClass hasClass)
   {
      this.hasClass = hasClass;
   }
   
}
