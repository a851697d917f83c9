/*
 * Parses the from end of a relationship, opened by an associationEnd, hasClass or supporter
 * element. The constructor records the end's name and, depending on the association type, attaches
 * a MomHasClassImpl or a new MomAssociationEndImpl. Child elements are routed to nested states
 * that call back into this object, which writes description, cardinality and deletion policy onto
 * the relationship's from side or onto the association end.
 */
package se.elnolia.cello.mimparser.state;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.MomClass;
import se.elnolia.cello.mimparser.model.DirectionalAssociationImpl;
import se.elnolia.cello.mimparser.model.DomainExtensionImpl;
import se.elnolia.cello.mimparser.model.MimModelImpl;
import se.elnolia.cello.mimparser.model.MomAssociationEndImpl;
import se.elnolia.cello.mimparser.model.MomBiDirectionalAssociationImpl;
import se.elnolia.cello.mimparser.model.MomCardinalityImpl;
import se.elnolia.cello.mimparser.model.MomHasClassImpl;
import se.elnolia.cello.mimparser.model.MomRelationshipEndInfoImpl;
import se.elnolia.cello.mimparser.model.MomRelationshipImpl;
import se.elnolia.cello.mimparser.model.MomUniDirectionalAssociationImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

class FromState extends MomBaseState implements MaxMinSettable, DescriptionSettable, DeletionPolicySettable {

	private MomRelationshipImpl momRelationship;
	/**
	 * Set only when the constructor handles associationEnd on a bidirectional association; the
	 * hasClass, cardinality, deletionPolicy and domainExtension children write into it.
	 */
	private MomAssociationEndImpl associationEnd = null;
	/**
	 * The tags that isFromElement accepts as the start of a from end.
	 */
	private static String[] allPossibleFromElements = {"associationEnd", "hasClass", "supporter"};
	private MimModelImpl model;

	public FromState(MomRelationshipImpl associationImpl, DirectionalAssociationImpl directedAssociationImpl, StateMachine states, String elementName, Attributes attributes) {
		// The opening tag's name goes to the base class rather than a fixed constant, since three
		// different tags can open this state.
		super(elementName);
		this.momRelationship = associationImpl;
		if(elementName.equals("hasClass")) {
			this.momRelationship.setFromElementName(attributes.getValue("name"));
			if( directedAssociationImpl instanceof MomUniDirectionalAssociationImpl) {
				MomUniDirectionalAssociationImpl tAssociation = (MomUniDirectionalAssociationImpl) directedAssociationImpl;
				// Looked up in the parse's model by the hasClass name attribute.
				MomClass mc = states.getParseInfo().getMimModel().getClass(attributes.getValue("name"));
				tAssociation.setHasClass(new MomHasClassImpl(attributes, mc));
			}
		} else if(elementName.equals("associationEnd")) {
			if( directedAssociationImpl instanceof MomBiDirectionalAssociationImpl) {
				MomBiDirectionalAssociationImpl tAssociation = (MomBiDirectionalAssociationImpl) directedAssociationImpl;
				associationEnd = new MomAssociationEndImpl(elementName, attributes, states.getParseInfo().getMimModel(), states.getParseInfo().getNextId());
				tAssociation.setAssociationEndFrom(associationEnd);
			}
			// Recorded for every associationEnd, whatever the association type.
			this.momRelationship.setFromName(attributes.getValue("name"));
		}
	}


	@Override
	public void startElement(StateMachine states, String elementName,
			Attributes attributes) {
		// Refreshed on every child start, so it is set before the cardinality branch or a later
		// min or max callback needs it.
		model = states.getParseInfo().getMimModel();
		if (elementName.equals("description")) {
			states.pushState(new DescriptionState(this));
		} else if (elementName.equals("applicationTag")) {
			states.pushState(new ApplicationTagState(this));
		} else if (elementName.equals(HasClassState.HAS_CLASS)) {
			MomClass mc = states.getParseInfo().getMimModel().getClass(attributes.getValue("name"));
			MomHasClassImpl tHasClass = new MomHasClassImpl(attributes, mc);
			// A nested hasClass names the class at this end and also overwrites the from element
			// name.
			associationEnd.setHasClass(tHasClass);
			states.pushState(new HasClassState(tHasClass));
			momRelationship.setFromElementName(attributes.getValue("name"));
		} else if(elementName.equals("cardinality")) {
			// Only makes sure the shared cardinality exists and is linked to the association end;
			// min and max, handled below, fill that same object through addMinValue and
			// addMaxValue.
			associationEnd.setCardinality(getCardinality());
		} else if(elementName.equals("min")) {
			states.pushState(new MinState(this));
		} else if(elementName.equals("max")) {
			states.pushState(new MaxState(this));
		} else if(elementName.equals("deletionPolicy")) {
			states.pushState(new DeletionPolicyState(this));
		} else if(elementName.equals(DomainExtensionState.DOMAIN_TAG)) {
			DomainExtensionImpl domain = new DomainExtensionImpl(elementName, attributes, states.getParseInfo().getMimModel(), states.getParseInfo().getNextId());
			associationEnd.setDomain(domain);
			states.pushState(new DomainExtensionState(domain));
		}
	}


	@Override
	public void setDescription(String description) {
		// The description goes onto the from end info, not onto the relationship itself.
		getEndInfo().setDescription(description);
	}


	@Override
	public void setApplicationTag(String applicationTag) {
		getEndInfo().setApplicationTag(applicationTag);
	}


	@Override
	public void addMinValue(String min) {
		getCardinality().setMin(min);
	}


	@Override
	public void addMaxValue(String max) {
		getCardinality().setMax(max);
	}

	/**
	 * Returns the relationship's from info, creating and storing an empty one the first time, so
	 * description and application tag share one object.
	 */
	private MomRelationshipEndInfoImpl getEndInfo() {
		MomRelationshipEndInfoImpl fromInfo = (MomRelationshipEndInfoImpl) momRelationship.getFromInfo();
		if (fromInfo == null) {
			fromInfo = new MomRelationshipEndInfoImpl();
			momRelationship.setFromInfo(fromInfo);
		}
		return fromInfo;
	}


	/**
	 * Works like getEndInfo for the from cardinality; a new cardinality is built with the model
	 * captured in startElement, so a child start must come first.
	 */
	private MomCardinalityImpl getCardinality() {
		MomCardinalityImpl fromCardinality = (MomCardinalityImpl) momRelationship.getFromCardinality();
		if (fromCardinality == null) {
			fromCardinality = new MomCardinalityImpl(model);
			momRelationship.setFromCardinality(fromCardinality);
		}
		return fromCardinality;
	}


	/**
	 * Linear scan with an exact, case-sensitive match; for example supporter gives true and
	 * Supporter gives false.
	 */
	public static boolean isFromElement (String elementName) {
		boolean found = false;
		for (int i = 0; i < allPossibleFromElements.length; ++i) {
			if (elementName.equals(allPossibleFromElements[i])) {
				found = true;
				break;
			}
		}
		return found;
	}


	/**
	 * Written to the association end rather than to the relationship.
	 */
	public void setDeletionPolicy(String deletionPolicy) {
		associationEnd.setDeletionPolicy(deletionPolicy);
	}
}
