/*
 * Collects the text inside a counterReset element and stores it on the owning MomAttributeImpl.
 * Text may arrive through several characters calls and is joined in myData. The matching end tag
 * hands the whole string to setCounterReset and pops this state.
 */
package se.elnolia.cello.mimparser.state;

import se.elnolia.cello.mimparser.model.MomAttributeImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

public class CounterResetState extends MomBaseState {
    private StringBuffer myData = new StringBuffer();
    MomAttributeImpl momAttributeImpl;
    public static final String COUNTERRESET_TAG = "counterReset";

    public CounterResetState(MomAttributeImpl momAttributeImpl) {
        super(COUNTERRESET_TAG);
        this.momAttributeImpl = momAttributeImpl;
    }

    @Override
    public void characters(StateMachine machine, char[] ch, int start, int length) {
        myData.append(ch, start, length);
    }
        
    @Override
    public void endElement(StateMachine machine, String qName) {
        // End tags with other names are ignored, so the state stays on top until its own closing
        // tag.
        if (qName.equals(getReturnTag())) {
            String value = new String(myData);
            momAttributeImpl.setCounterReset(value);
            machine.popState();
        }
    }
}
