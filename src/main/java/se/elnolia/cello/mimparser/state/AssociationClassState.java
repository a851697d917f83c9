/*
 * Handles the body of an associationClass element inside a bi-directional association, turning
 * each attribute child into a MomAttributeImpl and pushing an AttributeState to parse its details.
 */
package se.elnolia.cello.mimparser.state;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.model.MomAssociationClassImpl;
import se.elnolia.cello.mimparser.model.MomAttributeImpl;
import se.elnolia.cello.mimparser.model.MomRelationshipImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

class AssociationClassState extends MomBaseState {
	
	private MomRelationshipImpl relationship;
	private MomAssociationClassImpl associationClass;
	public final static String ASSOCIATION_CLASS_TAG = "associationClass";

	public AssociationClassState( MomRelationshipImpl relationship , MomAssociationClassImpl associationClass ) {
		super( ASSOCIATION_CLASS_TAG );
		this.relationship = relationship;
		this.associationClass = associationClass;
	}

	@Override
	public void startElement( StateMachine stateMachine , String tag , Attributes attribs ) {
		// Only attribute children are handled; any other tag is ignored. The same attribute object
		// goes into both the association class and the relationship, so details parsed later by
		// AttributeState are visible through both.
		if ( tag.equals( "attribute" ) ) {
			MomAttributeImpl attribute = new MomAttributeImpl( tag , attribs , stateMachine.getParseInfo().getMimModel() ,  stateMachine.getParseInfo().getNextId() );
			associationClass.addAttribute( attribute );
			relationship.addAssociationClassAttribute( attribute );
			stateMachine.pushState( new AttributeState( attribute ) );
		}

	}

}
