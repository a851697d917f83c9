/*
 * Gathers the text of a max element and, on its end tag, adds it as a maximum value to the shared
 * MaxMinSettable target before popping back to the parent state.
 */
package se.elnolia.cello.mimparser.state;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.statemachine.StateMachine;

class MaxState extends MomBaseState {

	private StringBuffer myData = new StringBuffer();

	public static final String MAX_VALUE_TAG = "max";
	private MaxMinSettable maxMinSetter;

	public MaxState(MaxMinSettable maxMinSettable) {
		super(MAX_VALUE_TAG);
		this.maxMinSetter = maxMinSettable;
	}

	public void startElement(StateMachine stateMachine, String qName,
			Attributes attrs) {
	}

	public void characters(StateMachine stateMachine, char[] ch, int start,
			int length) {
		myData.append(ch, start, length);

	}

	public void endElement(StateMachine stateMachine, String name) {

		// Other end tags are ignored, so the state stays current until its own element closes.
		if (name.equals(getReturnTag())) {

			maxMinSetter.addMaxValue(new String(myData));

			stateMachine.popState();
		}
	}

}
