/*
 * Buffers the text of a dependencies element and stores it on the owning model object when the
 * closing tag arrives. Owners can be actions, enum members, struct members or any other
 * DependenciesSettable. Chunks from several characters calls are joined first.
 */
package se.elnolia.cello.mimparser.state;

import se.elnolia.cello.mimparser.model.MomActionImpl;
import se.elnolia.cello.mimparser.model.MomEnumMemberImpl;
import se.elnolia.cello.mimparser.model.MomStructMemberImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

public class DependenciesState extends MomBaseState {
    private StringBuffer myData = new StringBuffer();
    DependenciesSettable dependenciesSettable;
    public static final String DEPENDENCIES_TAG = "dependencies";

    public DependenciesState(DependenciesSettable dependenciesSettable) {
        super(DEPENDENCIES_TAG);
        this.dependenciesSettable = dependenciesSettable;
    }

    @Override
    public void characters(StateMachine machine, char[] ch, int start, int length) {
        myData.append(ch, start, length);
    }
    
    @Override
    public void endElement(StateMachine machine, String qName) {
        if (qName.equals(getReturnTag())) {
            String value = new String(myData);
            // Every branch passes the same joined text to setDependencies. Only the static type
            // used for the call differs, and unlisted owners take the final branch.
            if (dependenciesSettable instanceof MomActionImpl) {
                ((MomActionImpl)dependenciesSettable).setDependencies(value);
            } else if (dependenciesSettable instanceof MomEnumMemberImpl) {
                ((MomEnumMemberImpl)dependenciesSettable).setDependencies(value);
            } else if (dependenciesSettable instanceof MomStructMemberImpl) {
                ((MomStructMemberImpl)dependenciesSettable).setDependencies(value);
            } else {
                dependenciesSettable.setDependencies(value);
            }
        }
        machine.popState();
    }
}
