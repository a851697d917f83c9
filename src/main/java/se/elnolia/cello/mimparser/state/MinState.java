/*
 * Gathers the text of a min element and, on its end tag, adds it as a minimum value to the shared
 * MaxMinSettable target before popping back to the parent state.
 */
package se.elnolia.cello.mimparser.state;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.statemachine.StateMachine;

class MinState extends MomBaseState {

	private StringBuffer myData = new StringBuffer();

	public static final String MIN_VALUE_TAG = "min";
	private MaxMinSettable maxMinSetter;

	public MinState(MaxMinSettable maxMinSettable) {
		super(MIN_VALUE_TAG);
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

		// End tags of other elements are ignored here.
		if (name.equals(getReturnTag())) {

			maxMinSetter.addMinValue(new String(myData));

			stateMachine.popState();
		}
	}

}
