/*
 * Fills a sequence model from its child elements: nonUnique and ordered set flags directly, while
 * length, maxLength, minLength and seqDefaultValue push states that write into the same sequence.
 */
package se.elnolia.cello.mimparser.state;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.model.MomSequenceImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

/** Determines if it is ordered/nonUnique and delegates to the right subclass for further processing. */
class SequenceState extends MomBaseState {
	private MomSequenceImpl sequenceImpl;

	public static final String SEQUENCE_TAG = "sequence";

	public SequenceState(MomSequenceImpl sequence) {
		super(SEQUENCE_TAG);
		this.sequenceImpl = sequence;
	}

	@Override
	public void startElement(StateMachine stateMachine, String name, Attributes attrs) {
		// Every child name is first offered to the data type manager, including the ones handled
		// below, so element type children need no branch of their own here.
		stateMachine.getDataTypeManager().handleDataTypes(sequenceImpl, name, attrs);

		if (name.equals("nonUnique")) {
			sequenceImpl.setAreElementsUnique(false);
		}
		else if (name.equals("ordered")) {
			sequenceImpl.setIsOrdered();
		}
		else if (name.equals("length")) {
			stateMachine.pushState(new LengthState(sequenceImpl));
		}
		else if (name.equals("maxLength")) {
			stateMachine.pushState(new MaxLengthState(sequenceImpl));
		}
		else if (name.equals("minLength")) {
			stateMachine.pushState(new MinLengthState(sequenceImpl));
		}
		else if (name.equals(SeqDefaultValueState.SEQDEFAULTVALUE_TAG)) {
			stateMachine.pushState(new SeqDefaultValueState(sequenceImpl));
		}
	}
}
