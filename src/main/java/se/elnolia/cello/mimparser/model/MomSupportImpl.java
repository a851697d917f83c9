/*
 * Support relationship holding one supporter and any number of supported ends. Supported ends are
 * kept in the order addSupported receives them and are read back through an iterator.
 */
package se.elnolia.cello.mimparser.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.MomSupport;
import se.elnolia.cello.mimparser.MomSupporter;

public class MomSupportImpl extends MomRelationshipExtImpl implements MomSupport {
    private MomSupporter supporter;
    /**
     * Starts empty; getSupported iterates this list directly, so an iterator taken before a later
     * addSupported fails with ConcurrentModificationException if used after it.
     */
    private List supported = new ArrayList(0);

    public MomSupportImpl(String name, org.xml.sax.Attributes attrs, MimModelImpl parent,
            int lineNumber) {
        super(name, attrs, parent, lineNumber);
    }

    public Iterator getSupported() {
        return this.supported.iterator();
    }

    public void addSupported(MomSupportedImpl supported) {
        this.supported.add(supported);
    }

    public MomSupporter getSupporter() {
        return this.supporter;
    }

    public void setSupporter(MomSupporterImpl supporter) {
        this.supporter = supporter;
    }

}
