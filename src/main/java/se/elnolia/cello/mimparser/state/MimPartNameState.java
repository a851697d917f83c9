/*
 * Collects the text of a name element inside a mimPart, sets it as the part's name on the end tag,
 * and then pops back to the mimPart state.
 */
package se.elnolia.cello.mimparser.state;

import se.elnolia.cello.mimparser.model.MimPartImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

public class MimPartNameState extends MomBaseState {

	private StringBuffer myData = new StringBuffer();

	MimPartImpl mimPartImpl;
	public static final String NAME_TAG = "name";

	public MimPartNameState(MimPartImpl mimPartImpl) {
		super(NAME_TAG);
		this.mimPartImpl = mimPartImpl;
	}

	public void characters(StateMachine stateMachine, char[] ch, int start,
			int length) {

		myData.append(ch, start, length);
	}

	public void endElement(StateMachine stateMachine, String name) {

		if (name.equals(getReturnTag())) {
			// Whitespace around the text is kept, because the buffer is never trimmed.
			String mimPartName = new String(myData);

			mimPartImpl.setMimPartName(mimPartName);

		}
		stateMachine.popState();

	}
}
