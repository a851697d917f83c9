/*
 * Package-private state that reads the text of a value element into the enum member given at
 * construction, and pops itself when the value tag closes.
 */
package se.elnolia.cello.mimparser.state;

import se.elnolia.cello.mimparser.model.MomEnumMemberImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

class ValueState extends MomBaseState {

    private MomEnumMemberImpl enumMember;

    public static final String VALUE_TAG = "value";

    private StringBuffer myData = new StringBuffer();

    /**
     * @param enumMember
     */
    public ValueState(MomEnumMemberImpl enumMember) {
        super(VALUE_TAG);
        this.enumMember = enumMember;
    }

    /* (non-Javadoc)
     * @see se.elnolia.cello.mimparser.statemachine.State#characters
     */
    public void characters(StateMachine machine, char[] chars, int start, int length) {
        myData.append(chars, start, length);
    }

    /* (non-Javadoc)
     * @see se.elnolia.cello.mimparser.statemachine.State#endElement
     */
    public void endElement(StateMachine machine, String name) {

        // The member's value is set from the buffer on every end tag this state receives, before
        // the tag check; the check only decides whether to pop.
        String value = new String(myData);
        enumMember.setValue(value);

        String newName = name;
        if (newName.equals(getReturnTag())) {

            machine.popState();
        }
    }

}
