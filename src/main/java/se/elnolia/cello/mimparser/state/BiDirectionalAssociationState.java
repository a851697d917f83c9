/*
 * Routes the children of a biDirectionalAssociation element. From and to ends get their own
 * states. A repeated to end moves work onto a new relationship. An associationClass child creates
 * the class object and pushes a state that fills it.
 */
package se.elnolia.cello.mimparser.state;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.model.MomAssociationClassImpl;
import se.elnolia.cello.mimparser.model.MomBiDirectionalAssociationImpl;
import se.elnolia.cello.mimparser.model.MomRelationshipImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

public class BiDirectionalAssociationState extends MomBaseState {

    private MomBiDirectionalAssociationImpl momBidirectionalAssociation;
    /**
     * Not final: it is replaced when a second to end starts, so later mandatory and
     * associationClass tags apply to the newest relationship.
     */
    private MomRelationshipImpl momRelationship;
    public final static String BIDIRECTIONALASSOCIATION_TAG = "biDirectionalAssociation";

    public BiDirectionalAssociationState(
            MomBiDirectionalAssociationImpl momBidirectionalAssociation,
            MomRelationshipImpl momRelationship) {
        super(BIDIRECTIONALASSOCIATION_TAG);
        this.momBidirectionalAssociation = momBidirectionalAssociation;
        this.momRelationship = momRelationship;
    }

    @Override
    public void startElement(StateMachine stateMachine, String tag, Attributes attribs) {
        // A from element is taken only while the relationship has no from name yet; once one is
        // set, a further from tag falls through to the branches below.
        if (momRelationship.getFromElementName() == null && FromState.isFromElement(tag)) {
            stateMachine.pushState(new FromState(momRelationship, momBidirectionalAssociation, stateMachine, tag, attribs));
        } else if (ToState.isToElement(tag)) {
            // Example: with two to elements, the first one fills the original relationship. The
            // second one finds a to name already set, so the relationship returned by
            // createNewRelationshipWithEmptyTo replaces the field before ToState is pushed.
            if (momRelationship.getToElementName() != null) {
                momRelationship = momRelationship.createNewRelationshipWithEmptyTo();
            }
            stateMachine.pushState(new ToState(momRelationship, momBidirectionalAssociation, stateMachine, tag, attribs));
        } else if (tag.equals("mandatory")) {
            momRelationship.setMandatory();
        } else if (tag.equals("associationClass")) {
            // The association class is stored on the association and shared with the pushed state,
            // which adds its attributes to both it and the current relationship.
            MomAssociationClassImpl associationClass = new MomAssociationClassImpl();
            momBidirectionalAssociation.setAssociationClass(associationClass);
            stateMachine.pushState(new AssociationClassState(momRelationship, associationClass));
        }
    }
}
