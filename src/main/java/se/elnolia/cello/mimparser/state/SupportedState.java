/*
 * Parses a supported element, which fills the to end of a relationship. hasClass resolves the
 * named class from the MIM model, attaches it to the MomSupportedImpl and records the name as the
 * relationship's to element. Description and applicationTag text goes to the relationship's to-end
 * info, and min and max text goes to its to-side cardinality. The end info and the cardinality are
 * each created on first use and stored on the relationship, so later calls reuse them.
 */
package se.elnolia.cello.mimparser.state;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.MomClass;
import se.elnolia.cello.mimparser.model.MimModelImpl;
import se.elnolia.cello.mimparser.model.MomCardinalityImpl;
import se.elnolia.cello.mimparser.model.MomHasClassImpl;
import se.elnolia.cello.mimparser.model.MomRelationshipEndInfoImpl;
import se.elnolia.cello.mimparser.model.MomRelationshipImpl;
import se.elnolia.cello.mimparser.model.MomSupportedImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

/**
 * Handles the Supported tag in the MIM
 */
public class SupportedState extends MomBaseState implements MaxMinSettable, DescriptionSettable {

    // The XML Tag
    public static final String SUPPORTED_TAG = "supported";

    private MomRelationshipImpl momRelationship = null;
    private MomSupportedImpl momSupported = null;
    /**
     * Set at the start of every element so getCardinality can build a cardinality with it, and
     * null until the first startElement call.
     */
    private MimModelImpl model;

    /**
     * The only constructor.
     * @param momRelationship The relationship we are a part of.
     * @param momSupported The Supported we are handling.
     */
    public SupportedState(MomRelationshipImpl momRelationship, MomSupportedImpl momSupported) {
        super(SUPPORTED_TAG);
        this.momRelationship = momRelationship;
        this.momSupported = momSupported;
    }

    public void startElement(StateMachine machine, String qName, Attributes attributes) {
        model = machine.getParseInfo().getMimModel();

        if (qName.equals("description")) {
            machine.pushState(new DescriptionState(this));
        } else if (qName.equals("applicationTag")) {
            machine.pushState(new ApplicationTagState(this));
        } else if (qName.equals("hasClass")) {
            // The class is looked up by the name attribute, and the same name string is also
            // stored on the relationship.
            MomClass mc = machine.getParseInfo().getMimModel().getClass(attributes.getValue("name"));
            MomHasClassImpl momHasClass = new MomHasClassImpl(attributes, mc);
            momSupported.setHasClass(momHasClass);
            momRelationship.setToElementName(attributes.getValue("name"));
        } else if (qName.equals("cardinality")) {
	    // Attaches the relationship's to-side cardinality, creating it if needed, so min and max
	    // values set through this state land in the same object the supported end holds, whichever
	    // comes first.
	    momSupported.setCardinality(getCardinality());
        } else if (qName.equals("min")) {
            machine.pushState(new MinState(this));
        } else if (qName.equals("max")) {
            machine.pushState(new MaxState(this));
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
            // Uses model, which startElement sets before it pushes any Min or Max state that calls
            // back here.
            cardinality = new MomCardinalityImpl(model);
            momRelationship.setToCardinality(cardinality);
        }
        return cardinality;
    }

}
