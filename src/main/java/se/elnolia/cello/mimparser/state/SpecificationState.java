package se.elnolia.cello.mimparser.state;

import se.elnolia.cello.mimparser.model.MomActionImpl;
import se.elnolia.cello.mimparser.model.MomEnumMemberImpl;
import se.elnolia.cello.mimparser.model.MomStructMemberImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

/**
 * Handles the Specification tag in the MIM
 */
public class SpecificationState extends MomBaseState {
    private StringBuffer myData = new StringBuffer();
    SpecificationSettable specificationSettable = null;

    // The XML Tag
    public static final String SPECIFICATION_TAG = "specification";

    /**
     * The only constructor.
     * @param specificationSettable The object we are working on.
     */
    public SpecificationState(SpecificationSettable specificationSettable) {
        super(SPECIFICATION_TAG);
        this.specificationSettable = specificationSettable;
    }

    /**
     * {@inheritDoc}
     */
    public void characters(StateMachine machine, char[] ch, int start, int length)
    {
        // collect the element's character data
        myData.append(ch, start, length);
    }

    /**
     * {@inheritDoc}
     */
    public void endElement(StateMachine machine, String qName)
    {
        // Time to update the object with the data we have parsed.
        if (qName.equals(getReturnTag())) {
            String dataString = new String(myData);
            if (specificationSettable instanceof MomActionImpl) {
                ((MomActionImpl) specificationSettable).setSpecification(dataString);
            } else if (specificationSettable instanceof MomEnumMemberImpl) {
                ((MomEnumMemberImpl) specificationSettable).setSpecification(dataString);
            } else if (specificationSettable instanceof MomStructMemberImpl) {
                ((MomStructMemberImpl) specificationSettable).setSpecification(dataString);
            } else {
                specificationSettable.setSpecification(dataString);
            }
            machine.popState();
        }
    }
}
