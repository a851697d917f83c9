/*
 * Holds a soft link's single parent and its list of children. Callers fill these through addChild
 * and setParent and read them back through getChildren and getParent.
 */
package se.elnolia.cello.mimparser.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.MomChild;
import se.elnolia.cello.mimparser.MomParent;
import se.elnolia.cello.mimparser.MomSoftLink;

public class MomSoftLinkImpl extends MomRelationshipExtImpl implements MomSoftLink {

    private List children;
    private MomParent parent;

    public MomSoftLinkImpl(String name, Attributes atts, MimModelImpl model, int id) {
        super(name, atts, model, id);
        // Starts empty with zero capacity, so getChildren works before any child is added.
        // Duplicates are kept, in the order they were added.
        children = new ArrayList(0);
    }

    public Iterator getChildren(){
        return children.iterator();
    }

    public MomParent getParent(){
        return parent;
    }

    public void addChild(MomChild child){
        children.add(child);
    }

    public void setParent(MomParent p){
        parent = p;
    }

}
