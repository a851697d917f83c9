/*
 * Buffers the text of a docNum element and, once that tag closes, passes the whole string to
 * MomIdentityImpl.setDocNum, then leaves the state.
 */
package se.elnolia.cello.mimparser.state;

import se.elnolia.cello.mimparser.model.MomIdentityImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

public class DocNumState extends MomBaseState {

	private StringBuffer myData = new StringBuffer();
	MomIdentityImpl identityImpl;
	
	public static final String DOC_NUM_TAG = "docNum";

	public DocNumState(MomIdentityImpl momIdentityImpl) {
		super(DOC_NUM_TAG);
		identityImpl = momIdentityImpl;
	}
	
	@Override
	public void characters(StateMachine states, char[] chars, int start,
			int length) {
		// Appending joins text that the parser splits across several characters callbacks into one
		// value.
		myData.append(chars, start, length);
	}
	
	@Override
	public void endElement(StateMachine states, String elementName) {
		if (elementName.equals(getReturnTag())) {
			String data = new String(myData);
			identityImpl.setDocNum(data);
		}
		// Pops after any end tag, storing the number only when the tag matched.
		states.popState();
	}

}
