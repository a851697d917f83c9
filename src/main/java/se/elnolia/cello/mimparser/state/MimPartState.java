/*
 * Handles the children of a mimPart element. Description and applicationTag go through the base
 * helper, while name and label each push a fresh state that writes into the same MimPartImpl.
 */
package se.elnolia.cello.mimparser.state;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.model.MimPartImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

public class MimPartState extends MomBaseState {

	public MimPartState(MimPartImpl mimPartImpl) {
		super(MIM_PART_TAG);
		this.mimPartImpl = mimPartImpl;
	}

	private MimPartImpl mimPartImpl;
	public static final String MIM_PART_TAG = "mimPart";

	public void startElement(StateMachine stateMachine, String name,
			Attributes atts) {
		super.startElement(stateMachine, name, mimPartImpl);
		if (name.equals(MimPartNameState.NAME_TAG)) {
			// A new state per element starts with an empty buffer, so the texts of sibling
			// elements never mix.
			stateMachine.pushState(new MimPartNameState(mimPartImpl));
		} else if (name.equals(MimPartLabelState.LABEL_TAG)) {
			stateMachine.pushState(new MimPartLabelState(mimPartImpl));
		}

	}

}
