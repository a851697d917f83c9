/*
 * One supported end of a support relationship, holding the class it refers to and its cardinality.
 * Both are null until their setters run.
 */
package se.elnolia.cello.mimparser.model;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.MomCardinality;
import se.elnolia.cello.mimparser.MomHasClass;
import se.elnolia.cello.mimparser.MomSupported;

public class MomSupportedImpl extends MomBase implements MomSupported
{
    /**
     * Package-private, so other classes in this package can reach both fields without the
     * accessors.
     */
    MomHasClass hasClass;
    MomCardinality cardinality;

    public MomSupportedImpl(String name, org.xml.sax.Attributes attrs, MimModelImpl parent,
            int lineNumber) {
        super(name, attrs, parent, lineNumber);
    }

    public MomCardinality getCardinality() {
        return this.cardinality;
    }

    public void setCardinality(MomCardinality cardinality) {
        this.cardinality = cardinality;
    }

    public MomHasClass getHasClass() {
        return hasClass;
    }

    public void setHasClass(MomHasClass hasClass) {
        this.hasClass = hasClass;
    }
}
