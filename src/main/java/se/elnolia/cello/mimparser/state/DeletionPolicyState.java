/*
 * Buffers the text of a deletionPolicy element. On the matching closing tag, it passes the text to
 * the DeletionPolicySettable owner through setDeletionPolicy. Text may arrive in several
 * characters calls and is joined before being handed over.
 */
package se.elnolia.cello.mimparser.state;

import se.elnolia.cello.mimparser.statemachine.StateMachine;

public class DeletionPolicyState extends MomBaseState {
    private StringBuffer myData = new StringBuffer();
    DeletionPolicySettable deletionPolicySettable;
    public static final String DELETIONPOLICY_TAG = "deletionPolicy";

    public DeletionPolicyState(DeletionPolicySettable deletionPolicySettable) {
        super(DELETIONPOLICY_TAG);
        this.deletionPolicySettable = deletionPolicySettable;
    }

    @Override
    public void characters(StateMachine machine, char[] ch, int start, int length) {
        myData.append(ch, start, length);
    }
        
    @Override
    public void endElement(StateMachine machine, String qName) {
        if (qName.equals(getReturnTag())) {
            String value = new String(myData);
            deletionPolicySettable.setDeletionPolicy(value);
        }
        machine.popState();
    }
}
