/*
 * Collects the text of a label element inside a mimPart and adds it to the part's labels when the
 * element ends, so repeated label elements each add one entry.
 */
package se.elnolia.cello.mimparser.state;

import se.elnolia.cello.mimparser.model.MimPartImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

public class MimPartLabelState extends MomBaseState {

	private StringBuffer myData = new StringBuffer();

	MimPartImpl mimPartImpl;
	public static final String LABEL_TAG = "label";

	public MimPartLabelState(MimPartImpl mimPartImpl) {
		super(LABEL_TAG);
		this.mimPartImpl = mimPartImpl;
	}

	public void characters(StateMachine stateMachine, char[] ch, int start,
			int length) {

		// Chunks are joined because SAX may split one text run across several calls.
		myData.append(ch, start, length);
	}

	public void endElement(StateMachine stateMachine, String name) {

		if (name.equals(getReturnTag())) {
			String label = new String(myData);

			mimPartImpl.addLabels(label);

		}
		stateMachine.popState();

	}
}
