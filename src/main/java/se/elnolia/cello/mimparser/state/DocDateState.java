/*
 * Collects the text inside a docDate element into myData across any number of characters calls.
 * When the docDate closing tag arrives, it stores the joined string on the identity object with
 * setDocDate, and the state is then popped.
 */
package se.elnolia.cello.mimparser.state;

import se.elnolia.cello.mimparser.model.MomIdentityImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

public class DocDateState extends MomBaseState {
    private StringBuffer myData = new StringBuffer();
    MomIdentityImpl identityImpl;
    public static final String DOC_DATE_TAG = "docDate";

    public DocDateState(MomIdentityImpl identityImpl) {
        super(DOC_DATE_TAG);
        this.identityImpl = identityImpl;
    }

    @Override
    public void characters(StateMachine machine, char[] ch, int start, int length) {
        myData.append(ch, start, length);
    }
        
    @Override
    public void endElement(StateMachine machine, String qName) {
        if (qName.equals(getReturnTag())) {
            String value = new String(myData);
            identityImpl.setDocDate(value);
        }
        machine.popState();
    }
}
