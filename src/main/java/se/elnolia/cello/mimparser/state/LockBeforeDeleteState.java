/*
 * Collects the text of a lockBeforeDelete element and, when that element closes, sets the flag on
 * the given target if the text is exactly true, then returns control to the enclosing state.
 */
package se.elnolia.cello.mimparser.state;

import se.elnolia.cello.mimparser.statemachine.StateMachine;

public class LockBeforeDeleteState extends MomBaseState {

	private StringBuffer myData = new StringBuffer();
	LockBeforeDeleteSettable lockBeforeDeleteSettable;
	public static final String LOCK_BEFORE_DELETE_TAG = "lockBeforeDelete";

	public LockBeforeDeleteState(
			LockBeforeDeleteSettable lockBeforeDeleteSettable) {
		super(LOCK_BEFORE_DELETE_TAG);
		this.lockBeforeDeleteSettable = lockBeforeDeleteSettable;
	}

	/**
	 * SAX may deliver one element's text in several chunks, so each chunk is appended to the
	 * buffer.
	 */
	public void characters(StateMachine stateMachine, char[] ch, int start,
			int length) {
		myData.append(ch, start, length);
	}

	public void endElement(StateMachine stateMachine, String name) {

		if (name.equals(getReturnTag())) {

			// Only the literal text "true" marks the flag
			if( myData.toString().equals("true")){
				
				lockBeforeDeleteSettable.setLockBeforeDelete();
			}
			stateMachine.popState();
		}

	}

}
