package se.elnolia.cello.mimparser.state;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.MomClass;
import se.elnolia.cello.mimparser.model.DirectionalAssociationImpl;
import se.elnolia.cello.mimparser.model.DomainExtensionImpl;
import se.elnolia.cello.mimparser.model.MimModelImpl;
import se.elnolia.cello.mimparser.model.MomAssociationEndImpl;
import se.elnolia.cello.mimparser.model.MomCardinalityImpl;
import se.elnolia.cello.mimparser.model.MomHasClassImpl;
import se.elnolia.cello.mimparser.model.MomRelationshipEndInfoImpl;
import se.elnolia.cello.mimparser.model.MomRelationshipImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

/**
 * Handles the Associations to tag in the MIM
 */
class ToState extends MomBaseState implements MaxMinSettable, DescriptionSettable, DeletionPolicySettable {
    private MomRelationshipImpl momRelationship = null;
    private MomAssociationEndImpl associationEnd = null;
    private MimModelImpl model;

    private static String[] allPossibleToElements = { "associationEnd", "supported" };

    /**
     * The only constructor.
     * @param momRelationship The relationship we are a part of.
     * @param impl The Association we are currently part of.
     * @param machine The statemachine the state is a part of.
     * @param qName The name of the XML tag.
     * @param attributes The attributes of the XML tag.
     */
    public ToState(MomRelationshipImpl momRelationship, DirectionalAssociationImpl impl,
                   StateMachine machine, String qName, Attributes attributes )
    {
	super(qName);
	this.momRelationship = momRelationship;

	if (qName.equals("associationEnd")) {
	    this.momRelationship.setToName(attributes.getValue("name"));
	    associationEnd =  new MomAssociationEndImpl(qName, attributes, machine.getParseInfo().getMimModel(), machine.getParseInfo().getNextId());
	    impl.addAssociationEndTo(associationEnd);
	}
    }

    /**
     * {@inheritDoc}
     */
    public void startElement(StateMachine machine, String qName, Attributes attributes)
    {
	model = machine.getParseInfo().getMimModel();

	if (qName.equals("description")) {
	    machine.pushState(new DescriptionState(this));
	} else if (qName.equals("applicationTag")) {
	    machine.pushState(new ApplicationTagState(this));
	} else if (qName.equals("hasClass")) {
	    MomClass mc = machine.getParseInfo().getMimModel().getClass(attributes.getValue("name"));
	    MomHasClassImpl momHasClass = new MomHasClassImpl(attributes, mc);
	    associationEnd.setHasClass(momHasClass);
	    machine.pushState(new HasClassState(momHasClass));
	    momRelationship.setToElementName(attributes.getValue("name"));
	} else if (qName.equals("cardinality")) {
	    associationEnd.setCardinality(getCardinality());
	} else if (qName.equals("min")) {
	    machine.pushState(new MinState(this));
	} else if (qName.equals("max")) {
	    machine.pushState(new MaxState(this));
	} else if (qName.equals("deletionPolicy")) {
	    machine.pushState(new DeletionPolicyState(this));
	} else if (qName.equals("domainExtension")) {
	    DomainExtensionImpl domain = new DomainExtensionImpl(qName, attributes, machine.getParseInfo().getMimModel(), machine.getParseInfo().getNextId());
	    associationEnd.setDomain(domain);
	    machine.pushState(new DomainExtensionState(domain));
	}
    }

    public void setDescription(String description) {
        getEndInfo().setDescription(description);
        
    }

    public void setApplicationTag(String applicationTag) {
        getEndInfo().setApplicationTag(applicationTag);
    }

    public void addMinValue(String minValue) {
        getCardinality().setMin(minValue);
    }

    public void addMaxValue(String maxValue) {
        getCardinality().setMax(maxValue);
    }

    private MomRelationshipEndInfoImpl getEndInfo() {
        // check if we already have an info, otherwise create one
        MomRelationshipEndInfoImpl endInfo = (MomRelationshipEndInfoImpl)momRelationship.getToInfo();
        if (endInfo == null) {
            endInfo = new MomRelationshipEndInfoImpl();
            momRelationship.setToInfo(endInfo);
        }
        return endInfo;
    }

    private MomCardinalityImpl getCardinality() {
        MomCardinalityImpl cardinality = (MomCardinalityImpl)momRelationship.getToCardinality();
        if (cardinality == null) {
            cardinality = new MomCardinalityImpl(model);
            momRelationship.setToCardinality(cardinality);
        }
        return cardinality;
    }

    /**
     * Checks whether a tag is one of the possible "to" elements.
     * @param tag The name of the XML tag.
     * @return true if the tag is a "to" element.
     */
    public static boolean isToElement(String tag){
        boolean fromFound = false;
        for (int i = 0; i < allPossibleToElements.length; i++) {
            if (tag.equals(allPossibleToElements[i])) {
                fromFound = true;
                break;
            }
        }
        return fromFound;
    }

    public void endElement(StateMachine machine, String qName) {
	if (qName.equals(getReturnTag())) {
	    if (momRelationship.getAssociationType().equals("biDirectionalAssociation")) {
		// if this is bidirectional, we need to create another relationship that is the inverse
		// of this one
		momRelationship.createNewRelationshipWithReversedDirection();
	    }
	    machine.popState();
	}
    }

    public void setDeletionPolicy(String deletionPolicy) {
        associationEnd.setDeletionPolicy(deletionPolicy);
    }

}
