/*
 * Handles the children of a uniDirectionalAssociation element, routing each recognised start tag
 * into the shared relationship and association objects. The from and to ends get their own pushed
 * states, a mandatory tag marks the relationship, and an associationClass tag creates and attaches
 * a new association class. Unrecognised tags are ignored.
 */
package se.elnolia.cello.mimparser.state;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.model.MomAssociationClassImpl;
import se.elnolia.cello.mimparser.model.MomRelationshipImpl;
import se.elnolia.cello.mimparser.model.MomUniDirectionalAssociationImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

public class UniDirectionalAssociationState extends MomBaseState {

    private MomUniDirectionalAssociationImpl momUnidirectionalAssociation;
    private MomRelationshipImpl              momRelationship;

    public static final String               UNIDIRECTIONALASSOCIATION_TAG = "uniDirectionalAssociation";

    /**
     * @param momUnidirectionalAssociation
     * @param momRelationship
     */
    public UniDirectionalAssociationState(MomUniDirectionalAssociationImpl momUnidirectionalAssociation,
            MomRelationshipImpl momRelationship) {
        super(UNIDIRECTIONALASSOCIATION_TAG);
        this.momUnidirectionalAssociation = momUnidirectionalAssociation;
        this.momRelationship = momRelationship;
    }

    /*
     * (non-Javadoc)
     * 
     * @see se.elnolia.cello.mimparser.statemachine.State#startElement(se.elnolia.cello.mimparser .statemachine.StateMachine, java.lang.String, org.xml.sax.Attributes)
     */
    public void startElement(StateMachine machine, String name, Attributes attributes) {

        String newname = name;

        // A from element is taken only while the relationship has no from end yet; a later one
        // falls through to the other checks.
        if (momRelationship.getFromElementName() == null && FromState.isFromElement(newname)) {

            machine.pushState(new FromState(momRelationship, momUnidirectionalAssociation, machine,
                    name, attributes));

        } else if (ToState.isToElement(newname)) {

            // A second "to" element starts a new relationship
            if (momRelationship.getToElementName() != null) {
                // The field itself is replaced, so mandatory and associationClass tags that follow
                // apply to the new relationship rather than the earlier one.
                momRelationship = momRelationship.createNewRelationshipWithEmptyTo();
            }

            machine.pushState(new ToState(momRelationship, momUnidirectionalAssociation, machine,
                    name, attributes));

        } else if (newname.equals("mandatory")) {
            momRelationship.setMandatory();

        } else if (newname.equals("associationClass")) {

            // The association class is attached to the association before its state is pushed, so
            // the link exists whatever the element contains.
            MomAssociationClassImpl associationClass = new MomAssociationClassImpl();
            momUnidirectionalAssociation.setAssociationClass(associationClass);
            machine.pushState(new AssociationClassState(momRelationship, associationClass));
        }
    }
}
