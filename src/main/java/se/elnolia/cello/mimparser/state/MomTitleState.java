/*
 * Collects the text of a momTitle element, stores it on the metadata object when the end tag
 * arrives, and then pops back to the metadata state.
 */
package se.elnolia.cello.mimparser.state;

import se.elnolia.cello.mimparser.model.MomMetaDataImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

public class MomTitleState extends MomBaseState {

	private StringBuffer myData = new StringBuffer();

	MomMetaDataImpl momMetaData;

	public static final String MOM_TITLE_TAG = "momTitle";

	public MomTitleState(MomMetaDataImpl momMetaData) {
		super(MOM_TITLE_TAG);
		this.momMetaData = momMetaData;
	}

	public void characters(StateMachine stateMachine, char[] ch, int start,
			int length) {
		myData.append(ch, start, length);

	}

	public void endElement(StateMachine stateMachine, String name) {

		if (name.equals(getReturnTag())) {
			// The buffer is never trimmed, so any whitespace inside the element becomes part of
			// the title.
			String momTitle = new String(myData);

			momMetaData.setMomTitle(momTitle);

		}
		stateMachine.popState();
	}
}
