/*
 * Uni-directional association that adds a single has-class to what DirectionalAssociationImpl
 * provides. The has-class is null until setHasClass is called.
 */
package se.elnolia.cello.mimparser.model;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.MomHasClass;
import se.elnolia.cello.mimparser.MomUniDirectionalAssociation;

public class MomUniDirectionalAssociationImpl extends DirectionalAssociationImpl
    implements MomUniDirectionalAssociation
{
    private MomHasClass hasClass;

    public MomUniDirectionalAssociationImpl(String name, org.xml.sax.Attributes attrs,
            MimModelImpl parent, int lineNumber) {
        super(name, attrs, parent, lineNumber);
    }

    public MomHasClass getHasClass() {
        return hasClass;
    }

    public void setHasClass(MomHasClass hasClass) {
        this.hasClass = hasClass;
    }
}
