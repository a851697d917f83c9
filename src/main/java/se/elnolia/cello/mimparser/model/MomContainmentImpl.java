/*
 * Models one containment relationship as a single MomParent and an ordered list of MomChild
 * entries, both filled by the caller after construction.
 */
package se.elnolia.cello.mimparser.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.MomChild;
import se.elnolia.cello.mimparser.MomContainment;
import se.elnolia.cello.mimparser.MomParent;

public class MomContainmentImpl extends MomRelationshipExtImpl implements MomContainment {
    /**
     * Kept in insertion order with no duplicate check; getChildren iterates this live list.
     */
    List children = new ArrayList(0);

    MomParent parent;

    public MomContainmentImpl(String name, Attributes attrs, MimModelImpl model, int level) {
        super(name, attrs, model, level);

    }

    public void addChild(MomChild child) {
        children.add(child);
    }

    public Iterator getChildren() {
        return children.iterator();
    }

    public MomParent getParent() {
        return parent;
    }

    public void setParent(MomParent parent) {
        this.parent = parent;
    }
}
