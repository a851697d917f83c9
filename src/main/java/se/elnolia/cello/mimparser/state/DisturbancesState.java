/*
 * Buffers the text of a disturbances element and stores it on the owner through setDisturbances
 * when the matching closing tag arrives. Owners can be actions, enum members, struct members or
 * any other DisturbancesSettable. End tags with other names leave this state on top.
 */
package se.elnolia.cello.mimparser.state;

import se.elnolia.cello.mimparser.model.MomActionImpl;
import se.elnolia.cello.mimparser.model.MomEnumMemberImpl;
import se.elnolia.cello.mimparser.model.MomStructMemberImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

public class DisturbancesState extends MomBaseState {
    private StringBuffer myData = new StringBuffer();
    DisturbancesSettable disturbancesSettable;
    public static final String DISTURBANCES_TAG = "disturbances";

    public DisturbancesState(DisturbancesSettable disturbancesSettable) {
        super(DISTURBANCES_TAG);
        this.disturbancesSettable = disturbancesSettable;
    }

    @Override
    public void characters(StateMachine machine, char[] ch, int start, int length) {
        myData.append(ch, start, length);
    }
    
    @Override
    public void endElement(StateMachine machine, String qName) {
        if (qName.equals(getReturnTag())) {   
            String value = new String(myData);

            // Every branch passes the same joined text to setDisturbances; only the static type
            // used for the call differs.
            if (disturbancesSettable instanceof MomActionImpl) {
                ((MomActionImpl)disturbancesSettable).setDisturbances(value);
            } else if (disturbancesSettable instanceof MomEnumMemberImpl) {
                ((MomEnumMemberImpl)disturbancesSettable).setDisturbances(value);
            } else if (disturbancesSettable instanceof MomStructMemberImpl) {
                ((MomStructMemberImpl)disturbancesSettable).setDisturbances(value);
            } else {
                disturbancesSettable.setDisturbances(value);
            }
            // Popping after the value is stored returns control to the enclosing state with the
            // owner already updated.
            machine.popState();
        }
    }
}
