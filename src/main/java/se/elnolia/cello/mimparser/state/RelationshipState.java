/*
 * Dispatches on the child element of a relationship: for containment, uniDirectionalAssociation,
 * biDirectionalAssociation, softLink and support it builds the matching model object, copies the
 * relationship name onto it, registers it in the model's general list of relationships to resolve
 * and in a type-specific list, and pushes a state that fills it in together with the enclosing
 * relationship. A domainExtension child is attached to the relationship. When the relationship
 * element closes, association class attributes are synchronized before the state pops.
 */
package se.elnolia.cello.mimparser.state;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.model.DomainExtensionImpl;
import se.elnolia.cello.mimparser.model.MomBiDirectionalAssociationImpl;
import se.elnolia.cello.mimparser.model.MomContainmentImpl;
import se.elnolia.cello.mimparser.model.MomRelationshipImpl;
import se.elnolia.cello.mimparser.model.MomSoftLinkImpl;
import se.elnolia.cello.mimparser.model.MomSupportImpl;
import se.elnolia.cello.mimparser.model.MomUniDirectionalAssociationImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

/**
 * Generic class, that handles Containment, Soft Link, Support and both the
 * Associations. Identifies the Relationship type and delegates to the right
 * state.
 * 
 */
class RelationshipState extends MomBaseState {
	private MomRelationshipImpl momRelationship;

	public static final String RELATIONSHIP_TAG = "relationship";

	/**
	 * The five element names that count as a relationship type; matching one records it as the
	 * association type.
	 */
	private String allPossibleAssociationTypes[] = {
			"biDirectionalAssociation",
			"uniDirectionalAssociation", "containment",
			"softLink", "support" };

	public RelationshipState(MomRelationshipImpl mr) {
		super(RELATIONSHIP_TAG);
		this.momRelationship = mr;
	}

	@Override
	public void startElement(StateMachine stateMachine, String name, Attributes attrs) {
		super.startElement(stateMachine, name, momRelationship);
		// For example, a containment child sets the association type to containment here and then
		// enters the containment branch below.
		if (isAssociationType(name)) {
			momRelationship.setAssociationType(name);
		}
		if (name.equals("containment")) {
			// Each new object draws a fresh id from the parse info and copies the relationship's
			// name at this moment, so a name set on momRelationship later is not carried over.
			MomContainmentImpl momContainment = new MomContainmentImpl(name, attrs, stateMachine
					.getParseInfo().getMimModel(), stateMachine.getParseInfo().getNextId());
			momContainment.setName(momRelationship.getName());
			// Registered twice, once in the shared list of relationships to resolve and once in
			// the containment list; the same pattern repeats for every relationship type below.
			stateMachine.getParseInfo().getMimModel().addRelationshipToBeResolved(momContainment);
			stateMachine.getParseInfo().getMimModel()
					.addContainmentRelationshipToBeResolved(momContainment);
			stateMachine.pushState(new ContainmentState(momContainment, momRelationship));
		}
		else if (name.equals("uniDirectionalAssociation")) {
			MomUniDirectionalAssociationImpl momUniDirectionalAssociation = new MomUniDirectionalAssociationImpl(
					name, attrs, stateMachine.getParseInfo().getMimModel(), stateMachine
							.getParseInfo().getNextId());
			momUniDirectionalAssociation.setName(momRelationship.getName());
			stateMachine.getParseInfo().getMimModel()
					.addRelationshipToBeResolved(momUniDirectionalAssociation);
			stateMachine.getParseInfo().getMimModel()
					.addUniDirectionalRelationShipToBeResolved(momUniDirectionalAssociation);
			// The nested state receives both the new association and the enclosing relationship,
			// so it can write into either.
			stateMachine.pushState(new UniDirectionalAssociationState(momUniDirectionalAssociation,
					momRelationship));
		}
		else if (name.equals("biDirectionalAssociation")) {
			MomBiDirectionalAssociationImpl momBiDirectionalAssociation = new MomBiDirectionalAssociationImpl(
					name, attrs, stateMachine.getParseInfo().getMimModel(), stateMachine
							.getParseInfo().getNextId());
			momBiDirectionalAssociation.setName(momRelationship.getName());
			stateMachine.getParseInfo().getMimModel()
					.addRelationshipToBeResolved(momBiDirectionalAssociation);
			stateMachine.getParseInfo().getMimModel()
					.addBiDirectionalAssociationToBeResolved(momBiDirectionalAssociation);
			stateMachine.pushState(new BiDirectionalAssociationState(momBiDirectionalAssociation,
					momRelationship));
		}
		else if (name.equals("softLink")) {
			MomSoftLinkImpl momSoftLink = new MomSoftLinkImpl(name, attrs, stateMachine
					.getParseInfo().getMimModel(), stateMachine.getParseInfo().getNextId());
			momSoftLink.setName(momRelationship.getName());
			stateMachine.getParseInfo().getMimModel().addRelationshipToBeResolved(momSoftLink);
			stateMachine.getParseInfo().getMimModel()
					.addSoftLinkRelationShipToBeResolved(momSoftLink);
			stateMachine.pushState(new SoftLinkState(momSoftLink, momRelationship));
		}
		else if (name.equals("support")) {
			MomSupportImpl momSupport = new MomSupportImpl(name, attrs, stateMachine
					.getParseInfo().getMimModel(), stateMachine.getParseInfo().getNextId());
			momSupport.setName(momRelationship.getName());
			stateMachine.getParseInfo().getMimModel().addRelationshipToBeResolved(momSupport);
			stateMachine.getParseInfo().getMimModel().addSupportRelationShipToBeResolved(momSupport);
			stateMachine.pushState(new SupportState(momSupport, momRelationship));
		}
		else if (name.equals("domainExtension")) {
			// Unlike the relationship types, a domain extension is not registered for resolution;
			// it is only attached to the relationship.
			DomainExtensionImpl domainExt = new DomainExtensionImpl(name, attrs, stateMachine
					.getParseInfo().getMimModel(), stateMachine.getParseInfo().getNextId());
			momRelationship.setDomain(domainExt);
			stateMachine.pushState(new DomainExtensionState(domainExt));
		}
	}

	// checks if the name is one of the known
	// relationship types
	private boolean isAssociationType(String name) {
		// Linear scan over the five names that stops at the first match.
		boolean found = false;
		for (int count = 0; count < allPossibleAssociationTypes.length; count++) {
			if (name.equals(allPossibleAssociationTypes[count])) {
				found = true;
				break;
			}
		}
		return found;
	}

	@Override
	public void endElement(StateMachine stateMachine, String name) {
		if (name.equals(getReturnTag())) {
			// Runs once the relationship's end tag is reached, after its children have been
			// parsed, and before control returns to the enclosing state.
			momRelationship.synchronizeAssociationClassAttributes();
			stateMachine.popState();
		}
	}
}
