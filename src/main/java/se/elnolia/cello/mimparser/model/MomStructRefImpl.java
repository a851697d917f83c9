/*
 * Reference to a struct, with an optional mimName and mimVersion. The target MomStruct is filled
 * in later through setResolvedEntity. getExtendedDescription returns the target's description
 * followed by a line for each of the MIM fields that is set.
 */
package se.elnolia.cello.mimparser.model;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.MomEntity;
import se.elnolia.cello.mimparser.MomStruct;
import se.elnolia.cello.mimparser.MomStructRef;
import se.elnolia.cello.mimparser.state.MimSettable;

public class MomStructRefImpl extends MomBase
        implements MomStructRef, MomEntityResolvable, MimSettable
{
    private static final String MIM_NAME = "mimName";
    private static final String MIM_VERSION = "mimVersion";
    private static final String NEW_LINE = "\n";
    /**
     * Stays null until setResolvedEntity runs; getExtendedDescription dereferences it without a
     * check, so resolution has to come first.
     */
    private MomStruct momStruct;
    private String mimName;
    private String mimVersion;

    public MomStructRefImpl(String name, org.xml.sax.Attributes attrs, MimModelImpl parent,
            int lineNumber) {
        super(name, attrs, parent, lineNumber);
    }

    public MomStruct getStruct() {
        return this.momStruct;
    }

    //*****************************************************
//			Implementing MomEntityResolvable
//*****************************************************

    public void setResolvedEntity(MomEntity entity) {
        // The cast throws ClassCastException if the entity is not a MomStruct; ReferenceResolver
        // passes the result of its struct lookup here.
        this.momStruct = (MomStruct) entity;
    }

    public String getMimName() {
        return mimName;
    }

    public void setMimName(String mimName) {
        this.mimName = mimName;
    }

    public String getMimVersion() {
        return mimVersion;
    }

    public void setMimVersion(String mimVersion) {
        this.mimVersion = mimVersion;
    }

    public String getExtendedDescription() {
        StringBuffer buf = new StringBuffer();
        buf.append(getStruct().getExtendedDescription());

        if (this.getMimName() != null) {
            // The labels have no separator, so a mimName of "A" produces the line "mimNameA".
            buf.append(MIM_NAME + this.getMimName() + NEW_LINE);
        }
        if (this.getMimVersion() != null) {
            buf.append(MIM_VERSION + this.getMimVersion() + NEW_LINE);
        }
        return buf.toString();
    }
}
