/*
 * Parses a child element of a containment and writes what it finds into two places: the
 * MomChildImpl and the to end of the relationship that ChildState was given. Through the
 * MaxMinSettable and DescriptionSettable interfaces it receives text from the description,
 * applicationTag, min and max states it pushes. Description and application tag go into both the
 * child and the relationship's to-end info. The hasClass element sets the relationship's to name
 * and looks up the class in the model. On its own end tag it reverses a bi-directional
 * relationship and then pops.
 */
package se.elnolia.cello.mimparser.state;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.MomClass;
import se.elnolia.cello.mimparser.model.MimModelImpl;
import se.elnolia.cello.mimparser.model.MomCardinalityImpl;
import se.elnolia.cello.mimparser.model.MomChildImpl;
import se.elnolia.cello.mimparser.model.MomHasClassImpl;
import se.elnolia.cello.mimparser.model.MomRelationshipEndInfoImpl;
import se.elnolia.cello.mimparser.model.MomRelationshipImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

public class ChildState extends MomBaseState implements MaxMinSettable , DescriptionSettable {

    private MomChildImpl momChild;
    private MomRelationshipImpl momRelationship;
    public final static String CHILD_TAG = "child";
    /**
     * Set at the start of each child element. It is read only when getCardinality has to create a
     * new cardinality object.
     */
    private MimModelImpl model;

    public ChildState( MomRelationshipImpl momRelationship , MomChildImpl momChild, String tag, Attributes attribs) {
        // The base state gets the element's actual tag rather than CHILD_TAG; the attributes are
        // not read here.
        super(tag);
        this.momRelationship = momRelationship;
        this.momChild = momChild;
    }

    @Override
    public void startElement( StateMachine stateMachine , String tag , Attributes attribs ) {
        this.model = stateMachine.getParseInfo().getMimModel();
        if ( tag.equals("description") ) {
            stateMachine.pushState( new DescriptionState( this ) );
        } else if ( tag.equals("applicationTag")) {
            stateMachine.pushState( new ApplicationTagState( this ) );
        } else if ( tag.equals("hasClass") ) {
            // The name attribute is both the relationship's to name and the key used to look up
            // the MomClass in the model.
            momRelationship.setToElementName( attribs.getValue("name") );
            MomClass momClass = stateMachine.getParseInfo().getMimModel().getClass(attribs.getValue("name"));
            MomHasClassImpl hasClass = new MomHasClassImpl( attribs, momClass );
            momChild.setHasClass( hasClass );
            stateMachine.pushState( new HasClassState( hasClass) );
        } else if ( tag.equals("cardinality") ) {
            // The child and the relationship's to end share one cardinality object. Min and max
            // values parsed later, before or after this tag, land in that same object.
            momChild.setCardinality( getCardinality() );
        } else if ( tag.equals("min") ) {
            stateMachine.pushState( new MinState( this ) );
        } else if ( tag.equals("max") ) {
            stateMachine.pushState( new MaxState( this ) );
        }
    }

    @Override
    public void setDescription( String description ) {
        getEndInfo().setDescription( description );
        momChild.setDescription( description );
    }

    public void setApplicationTag( String applicationTag ) {
        getEndInfo().setApplicationTag( applicationTag );
        momChild.setApplicationTag( applicationTag );
    }

    public void addMinValue( String value ) {
        getCardinality().setMin( value );
    }

    public void addMaxValue( String value ) {
        getCardinality().setMax( value );
    }

    /**
     * Creates the to-end info on first use and stores it on the relationship, so later calls
     * return the same object.
     */
    private MomRelationshipEndInfoImpl getEndInfo() {
        MomRelationshipEndInfoImpl toInfo = (MomRelationshipEndInfoImpl) momRelationship.getToInfo();
        if ( toInfo == null ) {
            toInfo = new MomRelationshipEndInfoImpl();
            momRelationship.setToInfo(toInfo);
        }
        return toInfo;
    }

    /**
     * Example: if min "1" arrives before any cardinality tag, this creates the cardinality and
     * stores it on the relationship with setMin("1"). A later cardinality tag then attaches that
     * same object to the child.
     */
    private MomCardinalityImpl getCardinality() {
        MomCardinalityImpl toCardinality = (MomCardinalityImpl) momRelationship.getToCardinality();
        if ( toCardinality == null ) {
            toCardinality = new MomCardinalityImpl( model );
            momRelationship.setToCardinality( toCardinality );
        }
        return toCardinality;
    }

    @Override
    public void endElement( StateMachine stateMachine , String tag ) {
        if ( tag.equals( getReturnTag() ) ) {

            // For a biDirectionalAssociation, createNewRelationshipWithReversedDirection is called
            // before popping; nothing from the call is stored here.
            if (momRelationship.getAssociationType().equals("biDirectionalAssociation")) {
                momRelationship.createNewRelationshipWithReversedDirection();
            }

            stateMachine.popState();
        }
    }

}
