/*
 * Collects the text of a maxLength element, hands it unparsed to the sequence model when the
 * element closes, and then pops back to the enclosing state.
 */
package se.elnolia.cello.mimparser.state;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.model.MomSequenceImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

class MaxLengthState extends MomBaseState {

	private StringBuffer myData = new StringBuffer();

	public static final String MAX_LENGTH_TAG = "maxLength";
	private MomSequenceImpl sequenceImpl;

	public MaxLengthState(MomSequenceImpl sequenceImpl) {
		super(MAX_LENGTH_TAG);
		this.sequenceImpl = sequenceImpl;
	}

	public void startElement(StateMachine stateMachine, String name,
			Attributes attrs) {
	}

	public void characters(StateMachine stateMachine, char[] ch, int start,
			int length) {
		myData.append(ch, start, length);
	}

	public void endElement(StateMachine stateMachine, String name) {
		if (name.equals(getReturnTag())) {

			// The raw text is passed as it is, so surrounding whitespace is kept and no number
			// check happens here.
			sequenceImpl.setMaxLength(new String(myData));

			stateMachine.popState();
		}
	}

}
