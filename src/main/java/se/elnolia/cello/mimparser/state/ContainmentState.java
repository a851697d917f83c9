/*
 * Handles a containment element. The first parent becomes a MomParentImpl with its own state. Each
 * child becomes a MomChildImpl with a ChildState working on the current relationship. Once the
 * current relationship already has a to name, the next child gets a new relationship.
 */
package se.elnolia.cello.mimparser.state;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.model.MomChildImpl;
import se.elnolia.cello.mimparser.model.MomContainmentImpl;
import se.elnolia.cello.mimparser.model.MomParentImpl;
import se.elnolia.cello.mimparser.model.MomRelationshipImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

public class ContainmentState extends MomBaseState {

    private MomContainmentImpl momContainment;
    /**
     * Replaced as children repeat, so each ChildState works on its own relationship.
     */
    private MomRelationshipImpl momRelationship;
    public final static String CONTAINMENT_TAG = "containment";

    public ContainmentState( MomContainmentImpl momContainment, MomRelationshipImpl momRelationship ) {
        super( CONTAINMENT_TAG );

        this.momContainment = momContainment;
        this.momRelationship = momRelationship;
    }

    @Override
    public void startElement( StateMachine stateMachine , String tag , Attributes attribs ) {
        // A parent is accepted only while the relationship has no from name yet; any later parent
        // tag is ignored.
        if ( momRelationship.getFromElementName() == null && tag.equals("parent") ) {
            MomParentImpl parent = new MomParentImpl(tag, attribs, stateMachine.getParseInfo().getMimModel() ,stateMachine.getParseInfo().getNextId() );
            momContainment.setParent( parent );
            stateMachine.pushState( new ParentState( parent, momRelationship, tag, attribs ) );
        } else if ( tag.equals("child") ){
            // Example: for parent, child A, child B, child A fills the original relationship,
            // whose to name its hasClass sets. Child B then finds that name set and gets the
            // relationship returned by createNewRelationshipWithEmptyTo.
            if ( momRelationship.getToElementName() != null ) {
                momRelationship = momRelationship.createNewRelationshipWithEmptyTo();
            }
            MomChildImpl child = new MomChildImpl(tag, attribs, stateMachine.getParseInfo().getMimModel() ,stateMachine.getParseInfo().getNextId() );
            momContainment.addChild( child );
            stateMachine.pushState( new ChildState( momRelationship, child, tag, attribs ) );
        }
    }
}
