/*
 * Holds one relationship from the model file (its from and to ends, association type, mandatory
 * flag and association-class attributes) and makes derived copies of it with the to end cleared or
 * with the ends swapped. The constructor and each copy operation queue the relationship on the
 * model's list of relationships to be resolved. Copies are cloned from masterObject, which the
 * constructor sets to the instance itself, and each copy is recorded in the master's clones list.
 * setDescription and synchronizeAssociationClassAttributes then push the master's state to those
 * recorded copies. Any clone failure is reported through the model's warning list.
 */
package se.elnolia.cello.mimparser.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.DomainExtension;
import se.elnolia.cello.mimparser.MomAttribute;
import se.elnolia.cello.mimparser.MomCardinality;
import se.elnolia.cello.mimparser.MomClass;
import se.elnolia.cello.mimparser.MomRelationship;
import se.elnolia.cello.mimparser.MomRelationshipEndInfo;

/**
 * MomRelationshipImpl is the concrete implementation of the
 * MomRelationship interface.  Its job is to hold all of the relationship
 * information contained within the model file.  It also serves as a place
 * holder for the membership attributes in an attributed relationship.
 */

public class MomRelationshipImpl extends MomBase implements MomRelationship, Cloneable{

    // From and to ends of the relationship.
    //
    private String fromElementName = null;
    private String toElementName   = null;
    private String fromName        = null;
    private String toName          = null;
    private String associationType = null;
    /**
     * Resolved class objects for each end; they stay null until set, and copies made by
     * createNewRelationshipWithEmptyTo have the to end cleared.
     */
    private MomClassImpl from       = null;
    private MomRelationshipEndInfo fromInfo = null;
    private MomCardinality fromCardinality  = null;
    private MomClassImpl to         = null;
    private MomRelationshipEndInfo toInfo = null;
    private MomCardinality toCardinality  = null;
    /**
     * The instance that copies are cloned from and that records them; the constructor points it at
     * this object.
     */
    private MomRelationshipImpl masterObject = null;

    // DomainExtension data
    //
    private DomainExtension domainExtension = null;

    // Attribute data
    //
    private boolean mandatory = false;
    /**
     * Live list behind getAssociationClassAttributes; synchronizeAssociationClassAttributes makes
     * every recorded copy share this same list instance.
     */
    private List associationClassAttributes;
    /**
     * Copies recorded by addClone; it stays null until the first copy, and each new copy has its
     * own field reset to null.
     */
    private List clones;

    public MomRelationshipImpl(String name, Attributes atts, MimModelImpl model, int id) {
        super(name, atts, model, id);
        associationClassAttributes = new ArrayList(0);
        clones = null;
        masterObject = this;
        // Every relationship built here is queued for later resolution by the model, before any of
        // its end data has been set.
        model.addRelationshipToBeResolved(this);
    }

    protected void addClone(MomRelationshipImpl mRel){
        // The list is created lazily, so a relationship that never gets copied keeps clones as
        // null.
        if (clones ==null) clones = new ArrayList(0);
        clones.add(mRel);
    }
    
    /** getDomain
     *
     * getDomain() will return something which is a DomainExtension.
     */
    public DomainExtension getDomain() {
        return domainExtension;
    }

    /** setDomain
     *
     * Sets the DomainExtension of this relationship.
     */
    public void setDomain(DomainExtensionImpl mdi) {
        domainExtension = mdi;
    }

    public void setDescription(String desc){
        super.setDescription(desc);
        // Each recorded copy gets the same description; the loop does nothing more for copies
        // whose own clones list is null.
        if (clones !=null) {
            for (int i = 0; i < clones.size();++i){
                ((MomRelationshipImpl) clones.get(i)).setDescription(desc);
            }
        }
    }

    public MomClass getFrom(){
        return from;
    }

    public void setFrom(MomClassImpl from){
       this.from = from;
    }

    public MomRelationshipEndInfo getFromInfo(){
        return fromInfo;
    }

    public void setFromInfo(MomRelationshipEndInfo info){
        fromInfo = info;
    }

    public MomCardinality getFromCardinality(){
        return fromCardinality;
    }

    public void setFromCardinality(MomCardinality cardinality){
        fromCardinality = cardinality;
    }

    public MomClass getTo(){
        return to;
    }

    public void setTo(MomClassImpl to){
    	    this.to = to;
    }
    
    public MomRelationshipEndInfo getToInfo(){
        return toInfo;
    }

    public void setToInfo(MomRelationshipEndInfo info){
       toInfo = info;
    }

    public MomCardinality getToCardinality(){
        return toCardinality;
    }

    public void setToCardinality(MomCardinality cardinality){
        toCardinality = cardinality;
    }

    public String getAssociationType(){
        return associationType;
    }

    public void setAssociationType(String type){
        associationType = type;
    }

    public Iterator getAssociationClassAttributes(){
        return associationClassAttributes.iterator();
    }

    public void addAssociationClassAttribute(MomAttribute attribute){
       associationClassAttributes.add(attribute);
    }

    public boolean isMandatory(){
        return mandatory;
    }

    /**
     * This is a one-way flag with no setter to clear it again.
     */
    public void setMandatory(){
        mandatory = true;
    }

    public String getFromElementName(){
        return fromElementName;
    }

    public void setFromElementName(String fromElementName) {
        this.fromElementName = fromElementName;
    }

    public void setToElementName(String toElementName) {
        this.toElementName = toElementName;
    }

    public String getToElementName(){
        return toElementName;
    }

    public String getFromName(){
        return fromName;
    }

    public void setFromName(String name) {
        fromName = name;
    }

    public void setToName(String name) {
        toName = name;
    }

    public String getToName(){
        return toName;
    }

    /**
     *	Create a copy of this relationship with no information about its to class 
     * @return the copy, or null if cloning failed
    */
    public MomRelationshipImpl createNewRelationshipWithEmptyTo() {
        MomRelationshipImpl mRelc = null;
        try{
            // The master is cloned rather than this object, so calling this on a copy still starts
            // from the master's state.
            mRelc = (MomRelationshipImpl) masterObject.clone();
            // Cleared so the copy does not carry the master's list of copies, and setDescription
            // or synchronization on the copy touches nothing else.
            mRelc.clones = null;
            masterObject.addClone(mRelc);
            // The clone must be added to the relationships to be resolved
            MimModelImpl model = getModel();
            // The copy has to be queued like the original, because its to end will be filled in
            // and resolved separately.
            model.addRelationshipToBeResolved(mRelc);            
            // reset to data               
            mRelc.to = null;
            mRelc.toInfo = null;
            mRelc.toCardinality = null;  
            mRelc.toElementName = null;
            mRelc.toName = null;
        } catch (Exception e) {
            String s = "Can not clone relationship\n reason=" + e.toString(); 
            getModel().addToWarningList(s);
            // On failure the warning is recorded and null is returned, so callers must check for
            // null.
            return null;
        }
        return mRelc;
    }

    public MomRelationshipImpl createNewRelationshipWithReversedDirection() {
        MomRelationshipImpl mRelc = null;
        try{
            // The copy starts from the master's state, but the swapped ends below are read from
            // this object's fields.
            mRelc = (MomRelationshipImpl) masterObject.clone();
            mRelc.clones = null;
            masterObject.addClone(mRelc);
            // The clone must be added to the relationships to be resolved
            MimModelImpl model = getModel();
            model.addRelationshipToBeResolved(mRelc);
            // reverse from to data                
            String inv_fromElementName = fromElementName;
            String inv_fromName = fromName;
            MomClassImpl inv_from = from;
            MomRelationshipEndInfo inv_fromInfo = fromInfo;
            MomCardinality inv_fromCardinality = fromCardinality;
            // put to data in from position               
            mRelc.fromElementName = toElementName;
            mRelc.fromName = toName;
            mRelc.from = to;
            mRelc.fromInfo = toInfo;
            mRelc.fromCardinality = toCardinality;
            // put old from data in to position                             
            mRelc.toElementName = inv_fromElementName;
            mRelc.toName = inv_fromName; 
            mRelc.to = inv_from;         
            mRelc.toInfo = inv_fromInfo; 
            mRelc.toCardinality = inv_fromCardinality;            
        } catch (Exception e) {
            String s = "Can not reverse relationship\n reason=" + e.toString(); 
            // Unlike createNewRelationshipWithEmptyTo, this still returns mRelc after a failure,
            // which is null only if clone() itself threw.
            getModel().addToWarningList(s);
        }
        return mRelc;
    }
    
    /**
     * Only copies already recorded are linked; afterwards, attributes added through
     * addAssociationClassAttribute on the master show up in all of them.
     */
    public void synchronizeAssociationClassAttributes(){
        if (clones !=null) {
            for (int i = 0; i < clones.size();++i){
                ((MomRelationshipImpl) clones.get(i)).
                                         associationClassAttributes = this.associationClassAttributes;
            }
        }
        
    }
    
    public void setName(String newName) {
        // Unlike setDescription, a new name is not pushed to recorded copies.
        super.setName(newName);
    }
}
