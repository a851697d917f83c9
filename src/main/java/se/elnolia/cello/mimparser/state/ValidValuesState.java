/*
 * Package-private state that gathers the text of a validValues element. On that element's end tag,
 * it stores the whole string as the valid values of the CORBA-typed attribute, then pops itself.
 */
package se.elnolia.cello.mimparser.state;

import se.elnolia.cello.mimparser.model.MomCorbaTypeAttributeImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

class ValidValuesState extends MomBaseState {

    private MomCorbaTypeAttributeImpl momCorbaType;

    public static final String VALID_VALUES_TAG = "validValues";

    private StringBuffer myData = new StringBuffer();

    /**
     * @param momCorbaType
     */
    public ValidValuesState(MomCorbaTypeAttributeImpl momCorbaType) {
        super(VALID_VALUES_TAG);
        this.momCorbaType = momCorbaType;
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
        String newName = name;
        // Other end tags leave the buffer and the state untouched.
        if (newName.equals(getReturnTag())) {

            // The text is passed on unparsed and untrimmed; no splitting into separate values
            // happens here.
            String validValues = new String(myData);
            momCorbaType.setValidValues(validValues);
            machine.popState();
        }
    }

}
