/*
 * Relationship variant that adds nothing to MomRelationshipImpl except a public setName override,
 * which hands the new name straight to the superclass setter.
 */
package se.elnolia.cello.mimparser.model;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.MomRelationshipExt;

/**
 * RelationshipExt object of the MomModel.
 */
public class MomRelationshipExtImpl extends MomRelationshipImpl implements MomRelationshipExt
{

   public MomRelationshipExtImpl(String name, Attributes attributes, MimModelImpl modelImpl, int lineNo)
   {
      super(name, attributes, modelImpl, lineNo);
   }

    public void setName(String name)
    {
        super.setName(name);
    }
}
