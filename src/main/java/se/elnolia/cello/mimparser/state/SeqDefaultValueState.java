/*
 * Handles a seqDefaultValue element of a sequence: each defaultValue child pushes its own
 * DefaultValueState for the same sequence model, while other children only reach the base state.
 */
package se.elnolia.cello.mimparser.state;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.model.MomSequenceImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

public class SeqDefaultValueState extends MomBaseState {

	private MomSequenceImpl sequenceImpl;

	public static final String SEQDEFAULTVALUE_TAG = "seqDefaultValue";

	public SeqDefaultValueState(MomSequenceImpl sequence) {
		super(SEQDEFAULTVALUE_TAG);
		this.sequenceImpl = sequence;
	}

	@Override
	public void startElement(StateMachine stateMachine, String name, Attributes attrs) {
		super.startElement(stateMachine, name, attrs);
		if (name.equals("defaultValue")) {
			stateMachine.pushState(new DefaultValueState(sequenceImpl));
		}
	}
}
