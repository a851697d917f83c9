/*
 * Collects the text of a value element and stores it as the attribute value of a MomAttributeImpl,
 * popping itself when the value element closes.
 */
package se.elnolia.cello.mimparser.state;

import se.elnolia.cello.mimparser.model.MomAttributeImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

public class AttributeValueState extends MomBaseState {

    private StringBuffer myData = new StringBuffer();
    private MomAttributeImpl attributeImpl;

    public AttributeValueState( MomAttributeImpl attributeImpl ) {
        super(VALUE_TAG);
        this.attributeImpl = attributeImpl;
    }
    public void characters(StateMachine stateMachine, char[] ch, int start, int length) {
        myData.append(ch, start, length);
    }

    @Override
    public void endElement(StateMachine stateMachine, String tag) {
    	// The value is stored on every end tag that reaches this state, before the tag is checked,
    	// and the store uses all text buffered so far.
    	attributeImpl.setAttributeValue(new String(myData));

        // Only the closing value tag pops the state.
        if (tag.equals(getReturnTag())) {
            stateMachine.popState();
        }
    }
    public final static String VALUE_TAG = "value";
}
