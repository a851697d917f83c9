/*
 * Collects the text of a docLang element and, when the docLang tag closes, stores it on the
 * MomIdentityImpl as its document language before popping this state.
 */
package se.elnolia.cello.mimparser.state;

import se.elnolia.cello.mimparser.model.MomIdentityImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

public class DocLangState extends MomBaseState {

	private StringBuffer myData = new StringBuffer();
	MomIdentityImpl identityImpl;
	
	public static final String DOC_LANG_TAG = "docLang";

	public DocLangState(MomIdentityImpl momIdentityImpl) {
		super(DOC_LANG_TAG);
		identityImpl = momIdentityImpl;
	}

	public void characters(StateMachine states, char[] chars, int start,
			int length) {
		// Text may arrive in several chunks, so each chunk is appended.
		myData.append(chars, start, length);
	}

	public void endElement(StateMachine states, String elementName) {
		if (elementName.equals(getReturnTag())) {
			String data = new String(myData);
			identityImpl.setDocLang(data);
		}
		// The state is popped after any end tag, but only a matching docLang end stores the text.
		states.popState();
	}
}
