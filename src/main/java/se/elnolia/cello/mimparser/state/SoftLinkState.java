package se.elnolia.cello.mimparser.state;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.model.MomChildImpl;
import se.elnolia.cello.mimparser.model.MomParentImpl;
import se.elnolia.cello.mimparser.model.MomRelationshipImpl;
import se.elnolia.cello.mimparser.model.MomSoftLinkImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

/**
 * Handles the SoftLink tag in the MIM
 */
public class SoftLinkState extends MomBaseState {

    private MomSoftLinkImpl momSoftLink = null;
    private MomRelationshipImpl momRelationship = null;

    // The XML Tag
    public static final String SOFTLINK_TAG = "softLink";

    /**
     * The only constructor.
     * @param momSoftLink The SoftLink we are handling.
     * @param momRelationship The relationship we are a part of.
     */
    public SoftLinkState(MomSoftLinkImpl momSoftLink, MomRelationshipImpl momRelationship) {
        super(SOFTLINK_TAG);
        this.momSoftLink = momSoftLink;
        this.momRelationship = momRelationship;
    }

    public void startElement(StateMachine machine, String qName, Attributes attributes) {

	if (momRelationship.getFromElementName() == null && qName.equals("parent")) {
	    MomParentImpl momParent = new MomParentImpl(qName, attributes, machine.getParseInfo().getMimModel(),
	                    machine.getParseInfo().getNextId());
	    momSoftLink.setParent(momParent);
	    machine.pushState(new ParentState(momParent, momRelationship, qName, attributes));
	} else if (qName.equals("child")) {
	    if (momRelationship.getToElementName() != null) {
		// a second child, so need a new relationship with empty to values
		momRelationship = momRelationship.createNewRelationshipWithEmptyTo();
	    }
	    MomChildImpl momChild = new MomChildImpl(qName, attributes, machine.getParseInfo().getMimModel(), machine
	                    .getParseInfo().getNextId());
	    momSoftLink.addChild(momChild);
	    machine.pushState(new ChildState(momRelationship, momChild, qName, attributes));
	}
    }	
}
