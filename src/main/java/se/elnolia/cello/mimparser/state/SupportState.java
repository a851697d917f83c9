package se.elnolia.cello.mimparser.state;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.model.MomRelationshipImpl;
import se.elnolia.cello.mimparser.model.MomSupportImpl;
import se.elnolia.cello.mimparser.model.MomSupportedImpl;
import se.elnolia.cello.mimparser.model.MomSupporterImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

/**
 * Handles the Support tag in the MIM
 */
public class SupportState extends MomBaseState {

    private MomSupportImpl momSupport = null;
    private MomRelationshipImpl momRelationship = null;

    // The XML Tag
    public static final String SUPPORT_TAG = "support";

    /**
     * The only constructor.
     * @param momSupport The Support we are handling.
     * @param momRelationship The relationship we are a part of.
     */
    public SupportState(MomSupportImpl momSupport, MomRelationshipImpl momRelationship) {
        super(SUPPORT_TAG);
        this.momSupport = momSupport;
        this.momRelationship = momRelationship;
    }

    public void startElement(StateMachine machine, String qName, Attributes attributes) {

        if (momRelationship.getFromElementName() == null && qName.equals(SupporterState.SUPPORTER_TAG)) {
            MomSupporterImpl momSupporter = new MomSupporterImpl(qName, attributes, machine.getParseInfo().getMimModel(),
                            machine.getParseInfo().getNextId());
            momSupport.setSupporter(momSupporter);
            machine.pushState(new SupporterState(momRelationship, momSupporter));
        } else if (qName.equals(SupportedState.SUPPORTED_TAG)) {
            if (momRelationship.getToElementName() != null) {
                // a second supported (as opposed to supporter), so need a new relationship with empty to values
                momRelationship = momRelationship.createNewRelationshipWithEmptyTo();
            }
            MomSupportedImpl momSupported = new MomSupportedImpl(qName, attributes, machine.getParseInfo().getMimModel(), machine
                            .getParseInfo().getNextId());
            momSupport.addSupported(momSupported);
            machine.pushState(new SupportedState(momRelationship, momSupported));
        }
    }
}
