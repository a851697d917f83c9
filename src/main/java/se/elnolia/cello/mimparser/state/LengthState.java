/*
 * Collects the text of a length element and, when the length tag ends, stores it on the
 * MomSequenceImpl as its length, then pops itself.
 */
package se.elnolia.cello.mimparser.state;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.model.MomSequenceImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

class LengthState extends MomBaseState {
	public static final String LENGTH_TAG = "length";
	private StringBuffer myData = new StringBuffer();
	private MomSequenceImpl sequenceImpl;

	public LengthState(MomSequenceImpl sequenceImpl) {
		super(LENGTH_TAG);
		this.sequenceImpl = sequenceImpl;
	}

	@Override
	public void startElement(StateMachine states, String elementName,
			Attributes attributes) {}

	public void characters(StateMachine states, char[] chars, int start,
			int length) {
		myData.append(chars, start, length);
	}

	public void endElement(StateMachine states, String elementName) {
		// Other end tags leave the state in place.
		if (elementName.equals(getReturnTag())) {
			sequenceImpl.setLength(new String(myData));
			states.popState();
		}
	}
}
