/*
 * Parses a supporter element, which fills the from end of a relationship. hasClass resolves the
 * named class from the MIM model, attaches it to the MomSupporterImpl and records the name as the
 * relationship's from element. Description and applicationTag text goes to the relationship's
 * from-end info, and min and max text goes to its from-side cardinality. Both objects are created
 * on first use and stored on the relationship, so repeated calls share one instance.
 */
package se.elnolia.cello.mimparser.state;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.MomClass;
import se.elnolia.cello.mimparser.model.MimModelImpl;
import se.elnolia.cello.mimparser.model.MomCardinalityImpl;
import se.elnolia.cello.mimparser.model.MomHasClassImpl;
import se.elnolia.cello.mimparser.model.MomRelationshipEndInfoImpl;
import se.elnolia.cello.mimparser.model.MomRelationshipImpl;
import se.elnolia.cello.mimparser.model.MomSupporterImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

/**
 * Handles the Supporter tag in the MIM
 */
public class SupporterState extends MomBaseState implements MaxMinSettable, DescriptionSettable {

    // The XML Tag
    public static final String SUPPORTER_TAG = "supporter";

    private MomRelationshipImpl momRelationship = null;
    private MomSupporterImpl momSupporter = null;
    /**
     * Refreshed on every startElement call because getCardinality needs it to construct a
     * cardinality, and null before the first call.
     */
    private MimModelImpl model;

    /**
     * The only constructor.
     * @param momRelationship The relationship we are a part of.
     * @param momSupporter The Supporter we are handling.
     */
    public SupporterState(MomRelationshipImpl momRelationship, MomSupporterImpl momSupporter) {
        super(SUPPORTER_TAG);
        this.momRelationship = momRelationship;
        this.momSupporter = momSupporter;
    }

    public void startElement(StateMachine machine, String qName, Attributes attributes) {
        model = machine.getParseInfo().getMimModel();

        if (qName.equals("description")) {
            machine.pushState(new DescriptionState(this));
        } else if (qName.equals("applicationTag")) {
            machine.pushState(new ApplicationTagState(this));
        } else if (qName.equals("hasClass")) {
            // The class is resolved by the name attribute, and that same name is recorded
            // separately as the relationship's from element.
            MomClass mc = machine.getParseInfo().getMimModel().getClass(attributes.getValue("name"));
            MomHasClassImpl momHasClass = new MomHasClassImpl(attributes, mc);
            momSupporter.setHasClass(momHasClass);
            momRelationship.setFromElementName(attributes.getValue("name"));
        } else if (qName.equals("cardinality")) {
	    // Fetches or creates the from-side cardinality stored on the relationship, so the
	    // supporter and later min and max callbacks work on one shared object.
	    momSupporter.setCardinality(getCardinality());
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

    /**
     * Lazily creates the from-end info so description and applicationTag can arrive in any order
     * and still fill one object.
     */
    private MomRelationshipEndInfoImpl getEndInfo() {
        // check if we already have an info, otherwise create one
        MomRelationshipEndInfoImpl endInfo = (MomRelationshipEndInfoImpl)momRelationship.getFromInfo();
        if (endInfo == null) {
            endInfo = new MomRelationshipEndInfoImpl();
            momRelationship.setFromInfo(endInfo);
        }
        return endInfo;
    }

    private MomCardinalityImpl getCardinality() {
        MomCardinalityImpl cardinality = (MomCardinalityImpl)momRelationship.getFromCardinality();
        if (cardinality == null) {
            // model is already set here because min and max states are only pushed from
            // startElement, after its first line assigns it.
            cardinality = new MomCardinalityImpl(model);
            momRelationship.setFromCardinality(cardinality);
        }
        return cardinality;
    }

}
