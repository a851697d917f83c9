/*
 * Collects the text of a momSubTitle element, stores it on the metadata object when the end tag
 * arrives, and then pops back to the metadata state.
 */
package se.elnolia.cello.mimparser.state;

import se.elnolia.cello.mimparser.model.MomMetaDataImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

public class MomSubTitleState extends MomBaseState {

	private StringBuffer myData = new StringBuffer();

	MomMetaDataImpl momMetaData;

	public static final String MOM_SUB_TITLE_TAG = "momSubTitle";

	public MomSubTitleState(MomMetaDataImpl momMetaData) {
		super(MOM_SUB_TITLE_TAG);
		this.momMetaData = momMetaData;
	}

	/**
	 * Text may arrive in several chunks, and each one is appended to the buffer.
	 */
	public void characters(StateMachine stateMachine, char[] ch, int start,
			int length) {
		myData.append(ch, start, length);

	}

	public void endElement(StateMachine stateMachine, String name) {

		if (name.equals(getReturnTag())) {
			String momSubTitle = new String(myData);

			momMetaData.setMomSubTitle(momSubTitle);

		}
		stateMachine.popState();
	}
}
