/*
 * Collects the text of a notificationTypes element and, when that element closes, stores it on the
 * owning class model as one string, then pops the state machine so the enclosing state resumes.
 */
package se.elnolia.cello.mimparser.state;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.model.MomClassImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

/**
 * Handles the Notification Types
 * 
 */
class NotificationTypesState extends MomBaseState {
	private StringBuffer myData = new StringBuffer();

	private MomClassImpl momClass;

	public static final String NOTIFICATION_TYPES_TAG = "notificationTypes";

	public NotificationTypesState(MomClassImpl momClass) {
		super(NOTIFICATION_TYPES_TAG);
		this.momClass = momClass;
	}

	@Override
	public void startElement(StateMachine stateMachine, String name, Attributes attrs) {
	}

	/**
	 * A parser can deliver one text node over several calls, so the chunks are appended here and
	 * joined only at the end tag.
	 */
	@Override
	public void characters(StateMachine stateMachine, char[] ary, int offset, int len) {
		myData.append(ary, offset, len);
	}

	@Override
	public void endElement(StateMachine stateMachine, String name) {
		if (name.equals(getReturnTag())) {
			momClass.setNotificationTypes(new String(myData));
			stateMachine.popState();
		}
	}

}
