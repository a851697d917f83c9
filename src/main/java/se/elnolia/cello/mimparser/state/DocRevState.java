/*
 * Reads the text of a docRev element into a buffer and, when the docRev tag ends, hands the
 * complete string to MomIdentityImpl.setDocRev before popping the state.
 */
package se.elnolia.cello.mimparser.state;

import se.elnolia.cello.mimparser.model.MomIdentityImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

public class DocRevState extends MomBaseState {

		private StringBuffer myData = new StringBuffer();
		MomIdentityImpl identityImpl;
		
		public static final String DOC_REV_TAG = "docRev";

		public DocRevState(MomIdentityImpl momIdentityImpl) {
			super(DOC_REV_TAG);
			identityImpl = momIdentityImpl;
		}
		
		@Override
		public void characters(StateMachine states, char[] chars, int start,
				int length) {
			// Appended because the parser may split one text node across calls.
			myData.append(chars, start, length);
		}
		
		@Override
		public void endElement(StateMachine states, String elementName) {
			if (elementName.equals(getReturnTag())) {
				String data = new String(myData);
				identityImpl.setDocRev(data);
			}
			// Popped whether or not the end tag matched.
			states.popState();
		}

}
